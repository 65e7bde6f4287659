/*
 * Form bean with two constructors: a full one for registration and a shorter one that leaves
 * userName and password null.
 */
package com.dramevo.multiplayer.models.form;

/**
 * Profile fields sent by a registration or a profile update.
 */
public class RegisterForm {
    private int sex;
    private String userName;
    private String picUrl;
    private String details;
    private String birthday;
    private String nickName;
    private String password;

    public RegisterForm(int sex, String userName, String picUrl, String details, String birthday, String nickName, String password) {
        // Fills the five shared fields first and then sets the two extra ones, so both
        // constructors fill those five the same way.
        this(sex, picUrl, details, birthday, nickName);
        this.userName = userName;
        this.password = password;
    }

    /**
     * userName and password stay null here, and neither has a getter.
     */
    public RegisterForm(int sex, String picUrl, String details, String birthday, String nickName) {
        this.sex = sex;
        this.picUrl = picUrl;
        this.details = details;
        this.birthday = birthday;
        this.nickName = nickName;
    }

    public int getSex() {
        return sex;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getDetails() {
        return details;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getNickName() {
        return nickName;
    }
}
