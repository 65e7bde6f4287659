/*
 * Holds a diamonds value as a String and an int leaveTimes count; callers must parse diamonds
 * themselves, unlike SuperPlayer, which keeps diamonds as a long.
 */
package com.dramevo.multiplayer.data.entity;

public class Stamina {
    private String diamonds;

    public String getDiamonds() {
        return diamonds;
    }

    public void setDiamonds(String diamonds) {
        this.diamonds = diamonds;
    }

    public int getLeaveTimes() {
        return leaveTimes;
    }

    public void setLeaveTimes(int leaveTimes) {
        this.leaveTimes = leaveTimes;
    }

    private int leaveTimes;
}
