/*
 * Mutable holder for one partner pairing: the Partner model plus level, intimacy, a declaration
 * text, two UserInfo entries, a ring id, and sex, age and nickname values. Each sits behind a
 * plain getter and setter with no checks or derived values.
 */
package com.dramevo.multiplayer.data.entity;

import com.dramevo.multiplayer.models.Partner;
import com.dramevo.multiplayer.models.UserInfo;

public class PartnerDetails {
    private Partner partner;
    private int lv;
    /**
     * Kept as a long here, while RingProp parses intimacy into an int, so copying a value from
     * here into RingProp needs a narrowing cast.
     */
    private long intimacy;
    private String declaration;
    private UserInfo user1;
    private UserInfo user2;
    private String ringId;
    /**
     * Read as a code: SexType.setSexIcon draws an icon for 0, 1 and 2 and leaves the image
     * unchanged for any other value.
     */
    private int sex;
    private int age;

    public Partner getPartner() {
        return partner;
    }

    public void setPartner(Partner partner) {
        this.partner = partner;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public long getIntimacy() {
        return intimacy;
    }

    public void setIntimacy(long intimacy) {
        this.intimacy = intimacy;
    }

    public int getLv() {
        return lv;
    }

    public void setLv(int lv) {
        this.lv = lv;
    }


    public String getDeclaration() {
        return declaration;
    }

    public void setDeclaration(String declaration) {
        this.declaration = declaration;
    }

    public String getRingId() {
        return ringId;
    }

    public void setRingId(String ringId) {
        this.ringId = ringId;
    }

    public UserInfo getUser1() {
        return user1;
    }

    public void setUser1(UserInfo user1) {
        this.user1 = user1;
    }

    public UserInfo getUser2() {
        return user2;
    }

    public void setUser2(UserInfo user2) {
        this.user2 = user2;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    private String nickName;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
    
}
