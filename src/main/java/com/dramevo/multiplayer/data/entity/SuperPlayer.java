/*
 * Plain holder for a super-player record: user id, an int superPlayer value, an expiry string, a
 * type id and a diamond count.
 */
package com.dramevo.multiplayer.data.entity;

public class SuperPlayer {
    private long userId;
    private int superPlayer;
    /**
     * Kept as raw text; nothing here parses or compares it, so any date handling falls to the
     * caller.
     */
    private String expired;
    private String typeId;
    private long diamonds;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getSuperPlayer() {
        return superPlayer;
    }

    public void setSuperPlayer(int superPlayer) {
        this.superPlayer = superPlayer;
    }

    public String getExpired() {
        return expired;
    }

    public void setExpired(String expired) {
        this.expired = expired;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public long getDiamonds() {
        return diamonds;
    }

    public void setDiamonds(long diamonds) {
        this.diamonds = diamonds;
    }
}
