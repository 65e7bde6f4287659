/*
 * Holds a clan push message's numeric type and the other user's nick name.
 */
package com.dramevo.multiplayer.data.entity;

/**
 * A clan push message: its type and the other user's nick name.
 */
public class TribeMsg {
    private int type;
    private String nickName;

    public int getType() {
        return type;
    }

    public String getNickName() {
        return nickName;
    }
}
