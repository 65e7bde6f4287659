/*
 * Holds the diamond count granted by a video ad reward.
 */
package com.dramevo.multiplayer.data.entity;

public class VideoAdReward {
    private int diamonds;

    public int getDiamonds() {
        return diamonds;
    }

    public void setDiamonds(int diamonds) {
        this.diamonds = diamonds;
    }
}
