package com.dramevo.multiplayer.models;

/**
 * The signed-in user's profile as the login and profile calls return it.
 */
public class User {
    // Kept for the account that the signed-in user's JSON is saved as (AccountCenter's fields).
    private long userId;
    private String token;
    private String nickName;
    private String picUrl;
    private int sex;
    private String birthday;
    private String details;
    private String phone;
    // "app" for an account signed in with its name and password (StringConstant.LOGIN_TYPE_APP).
    private String platform;

    public String getNickName() {
        return nickName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getDetails() {
        return details;
    }
}
