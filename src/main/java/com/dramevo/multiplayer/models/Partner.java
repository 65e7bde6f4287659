/*
 * Read-only: there are no constructor arguments or setters, so only reflection can fill these
 * fields.
 */
package com.dramevo.multiplayer.models;

/**
 * A user's partner.
 */
public class Partner {
    private String nickName;
    private int sex;

    public String getNickName() {
        return nickName;
    }

    public int getSex() {
        return sex;
    }
}
