/*
 * Has setters but no getters, so its values are read only by reflection. Amounts left unset stay
 * 0, and region stays null.
 */
package com.dramevo.multiplayer.data.entity;

/**
 * Body of a clan money contribution.
 */
public class ContributeParams {
    private long gold;
    private long diamond;
    private String region;

    public void setGold(long gold) {
        this.gold = gold;
    }

    public void setDiamond(long diamond) {
        this.diamond = diamond;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
