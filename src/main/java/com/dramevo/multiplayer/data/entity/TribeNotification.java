/*
 * Holds a clan request's id and a nick name, both read-only.
 */
package com.dramevo.multiplayer.data.entity;

/**
 * A clan request or notification.
 */
public class TribeNotification {
    private long id;
    private String nickName;

    public long getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }
}
