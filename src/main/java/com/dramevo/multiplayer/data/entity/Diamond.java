/*
 * Wraps a single int diamond count, which is 0 until set.
 */
package com.dramevo.multiplayer.data.entity;

public class Diamond {
    private int diamonds;

    public int getDiamonds() {
        return diamonds;
    }

    public void setDiamonds(int diamonds) {
        this.diamonds = diamonds;
    }
}
