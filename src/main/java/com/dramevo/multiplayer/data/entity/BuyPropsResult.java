/*
 * Only getters exist. A missing field reads as 0, which cannot be told apart from an empty
 * balance.
 */
package com.dramevo.multiplayer.data.entity;

/**
 * Reply of a props purchase or a gift sent: the buyer's balances after it.
 */
public class BuyPropsResult {
    private long diamonds;
    private long gold;

    public long getDiamonds() {
        return diamonds;
    }

    public long getGold() {
        return gold;
    }
}
