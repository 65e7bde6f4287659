/*
 * Holds a player's id, ip, name and friend and follower flags as public fields, with getters and
 * setters that read and write those same fields directly.
 */
package com.dramevo.multiplayer.data.entity;

public class GamePlayerInfo {
    public long id;
    /**
     * The ip is held as a long number, not as text.
     */
    public long ip;
    public String name;
    public boolean isFriend;
    public boolean isFollower;


    public String getName() {
        return name;
    }

    public long getId() {
        return id;
    }

    public long getIp() {
        return ip;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public boolean isFollower() {
        return isFollower;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIp(long ip) {
        this.ip = ip;
    }

    public void setIsFriend(boolean isFriend) {
        this.isFriend = isFriend;
    }

    public void setIsFollower(boolean isFollower) {
        this.isFollower = isFollower;
    }
}
