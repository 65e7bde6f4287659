/*
 * Holds one row of a mini-game ranking: the player's id, name, level and picture, the ranked
 * value, an optional partner row and a follow flag.
 */
package com.dramevo.multiplayer.data.entity;

/**
 * A row of a mini-game ranking: the player, the ranked value, the partner and whether the user
 * follows them.
 */
public class RealmsRank {
    private long id;
    private String name;
    private int level;
    private String picUrl;
    /**
     * A long, so values beyond the int range fit.
     */
    private long value;
    /**
     * Points to another RealmsRank, so a row can nest a partner row. Code that walks partners must
     * stop when it reaches null.
     */
    private RealmsRank partner;
    /**
     * The only mutable field, so a follow change can be applied to the row in place.
     */
    private boolean followed;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public long getValue() {
        return value;
    }

    public RealmsRank getPartner() {
        return partner;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }
}
