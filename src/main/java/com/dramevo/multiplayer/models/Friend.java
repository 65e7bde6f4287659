/*
 * Plain mutable profile bean with a getter and setter per field and no logic. It implements
 * Serializable without a declared serialVersionUID, so the JVM derives one from the class shape.
 * Adding, removing or retyping a field therefore makes copies serialized earlier unreadable. The
 * game field is serialized along with it, so writing a Friend fails with NotSerializableException
 * unless Game is itself Serializable.
 */
package com.dramevo.multiplayer.models;

import com.dramevo.multiplayer.data.sqlite.Game;
import java.io.Serializable;

/**
 * A friend (or follower, fan, group member) with profile, status and the game they are in.
 */
public class Friend implements Serializable {
    private long userId;
    private String nickName;
    private String alias;
    private String picUrl;
    private int sex;
    private int lv;
    /**
     * Kept apart from lv; the class ties the two together in no way, and setting one leaves the
     * other as it was.
     */
    private int level;
    private int vip;
    /**
     * Kept apart from the int vip; setIsVip does not touch vip, and setVip does not touch this
     * flag.
     */
    private boolean isVip;
    private boolean isSpecial;
    private String cupId;
    private int charm;
    private int status;
    private String details;
    private String vipExpiredAt;
    /**
     * Null until setGame is called; the setter stores the reference it is given, so later changes
     * to that Game show through this Friend.
     */
    private Game game;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getLv() {
        return lv;
    }

    public void setLv(int lv) {
        this.lv = lv;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public boolean getIsVip() {
        return isVip;
    }

    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }

    public boolean isSpecial() {
        return isSpecial;
    }

    public void setIsSpecial(boolean isSpecial) {
        this.isSpecial = isSpecial;
    }

    public String getCupId() {
        return cupId;
    }

    public void setCupId(String cupId) {
        this.cupId = cupId;
    }

    public int getCharm() {
        return charm;
    }

    public void setCharm(int charm) {
        this.charm = charm;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getVipExpiredAt() {
        return vipExpiredAt;
    }

    public void setVipExpiredAt(String vipExpiredAt) {
        this.vipExpiredAt = vipExpiredAt;
    }

    public Game getGame() {
        return game;
    }

    public void setGame(Game game) {
        this.game = game;
    }
}
