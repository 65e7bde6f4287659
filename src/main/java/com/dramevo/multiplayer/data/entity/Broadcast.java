/*
 * Each field has only a getter, so the values come from parsed data, and a missing field reads as
 * 0 or null. vip and level are kept as separate ints, as in AccountCenter.
 */
package com.dramevo.multiplayer.data.entity;

/**
 * A world or region broadcast message with its sender.
 */
public class Broadcast {
    private int type;
    private String message;
    private int level;
    private String picUrl;
    private long userId;
    private String nickName;
    private int vip;
    private long sendTime;

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public int getLevel() {
        return level;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public int getVip() {
        return vip;
    }

    public long getSendTime() {
        return sendTime;
    }
}
