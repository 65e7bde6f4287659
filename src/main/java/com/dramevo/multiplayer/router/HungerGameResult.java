/*
 * Holds four public integer counts (kills, exp, goldCoins and activeValues), all set by its one
 * constructor.
 */
package com.dramevo.multiplayer.router;

public class HungerGameResult {
    public int kills;
    public int exp;
    public int goldCoins;
    public int activeValues;

    public HungerGameResult(int kills, int exp, int goldCoins, int activeValues) {
        this.kills = kills;
        this.exp = exp;
        this.goldCoins = goldCoins;
        this.activeValues = activeValues;
    }
}
