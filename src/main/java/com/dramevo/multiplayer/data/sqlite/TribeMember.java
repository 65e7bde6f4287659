/*
 * Plain data holder for a clan member: a nullable Long key next to a separate primitive userId,
 * int level, experience, role, type and vip values, long date, charm and money values, and picture
 * URL and nickname strings.
 */
package com.dramevo.multiplayer.data.sqlite;

/**
 * Clan member, as the server sends it and as TRIBE_MEMBER keeps it (key = user id).
 */
public class TribeMember {

    /**
     * Boxed so it can be null while no key is set; it is separate from userId, which is a
     * primitive.
     */
    private Long id;
    private int lv;
    private int exp;
    private int role;
    private int type;
    private int vip;
    private long date;
    private long charm;
    private long money;
    /**
     * Primitive, so a member made with the no-argument constructor reports 0 until setUserId is
     * called; the same holds for every int and long field.
     */
    private long userId;
    private String picUrl;
    private String nickName;

    public TribeMember() {
    }

    /**
     * Arguments follow field order; because lv through vip are ints and date through userId are
     * longs, swapping two neighbours of the same type still compiles, so callers must match
     * positions exactly.
     */
    public TribeMember(Long id, int lv, int exp, int role, int type, int vip, long date, long charm, long money, long userId, String picUrl, String nickName) {
        this.id = id;
        this.lv = lv;
        this.exp = exp;
        this.role = role;
        this.type = type;
        this.vip = vip;
        this.date = date;
        this.charm = charm;
        this.money = money;
        this.userId = userId;
        this.picUrl = picUrl;
        this.nickName = nickName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getLv() {
        return lv;
    }

    public void setLv(int lv) {
        this.lv = lv;
    }

    public int getExp() {
        return exp;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getCharm() {
        return charm;
    }

    public void setCharm(long charm) {
        this.charm = charm;
    }

    public long getMoney() {
        return money;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

}
