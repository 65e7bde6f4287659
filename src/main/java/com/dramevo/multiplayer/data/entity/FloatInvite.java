/*
 * Only isSend has a setter; userId, nickName and status are read-only. status is an int whose
 * values this class does not define.
 */
package com.dramevo.multiplayer.data.entity;

/**
 * A friend in the in-game invite list with game status; isSend marks an invite already sent.
 */
public class FloatInvite {
    private long userId;
    private String nickName;
    private int status;
    private boolean isSend;

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public int getStatus() {
        return status;
    }

    public boolean isSend() {
        return isSend;
    }

    /**
     * The field isSend gives the getter isSend() and this setter setIsSend.
     */
    public void setIsSend(boolean isSend) {
        this.isSend = isSend;
    }
}
