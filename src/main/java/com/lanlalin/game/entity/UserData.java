/*
 * One player of a room as the room reply lists them. The player's own values (ids, nick name, vip,
 * visitor) have getters only. role, isFollower and isFriend have setters, so how the user stands
 * to a player can be updated after the list arrives.
 */
package com.lanlalin.game.entity;

/**
 * A player in a room, and how the user stands to them.
 */
public class UserData {
    private long userId;
    private long rId;
    private String nickName;
    private int vip;
    private int visitor;
    private int role;
    private boolean isFollower;
    private boolean isFriend;

    public long getUserId() {
        return userId;
    }

    public long getrId() {
        return rId;
    }

    public String getNickName() {
        return nickName;
    }

    public int getVip() {
        return vip;
    }

    public int getVisitor() {
        return visitor;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public boolean isFollower() {
        return isFollower;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public void setIsFollower(boolean isFollower) {
        this.isFollower = isFollower;
    }

    public void setIsFriend(boolean isFriend) {
        this.isFriend = isFriend;
    }
}
