/*
 * Plain entity for BLACK rows, read and written by BlackDao. The nullable Long id is the row key;
 * userId, isVisitor, nickName and picUrl may be null and are then stored as SQL NULL. level, sex
 * and lv are primitive ints kept in NOT NULL columns, so they always hold a value, 0 by default.
 */
package com.dramevo.multiplayer.data.sqlite;

/**
 * Blacklisted user in BLACK; the key is the user id and isVisitor is "0" for a registered user.
 */
public class Black {

    /**
     * Null until the row is inserted; BlackDao.updateKeyAfterInsert then stores the new row id
     * here, and hasKey treats null as not yet saved.
     */
    private Long id;
    private Long userId;
    /**
     * Text rather than a boolean, so any check on it must compare strings.
     */
    private String isVisitor;
    private int level;
    private int sex;
    private String nickName;
    private String picUrl;
    private int lv;

    public Black() {
    }

    /**
     * Argument order matches the column order 0 to 7 that BlackDao.readEntity passes, so adding or
     * moving a column means changing both. level and lv are separate fields with separate columns.
     */
    public Black(Long id, Long userId, String isVisitor, int level, int sex, String nickName, String picUrl, int lv) {
        this.id = id;
        this.userId = userId;
        this.isVisitor = isVisitor;
        this.level = level;
        this.sex = sex;
        this.nickName = nickName;
        this.picUrl = picUrl;
        this.lv = lv;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getIsVisitor() {
        return isVisitor;
    }

    public void setIsVisitor(String isVisitor) {
        this.isVisitor = isVisitor;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getLv() {
        return lv;
    }

    public void setLv(int lv) {
        this.lv = lv;
    }

}
