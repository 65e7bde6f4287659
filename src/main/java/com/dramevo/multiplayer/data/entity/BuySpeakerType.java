/*
 * Three int counts with getter and setter pairs and no logic. Any count that is never set reads as
 * 0, the Java default for int fields.
 */
package com.dramevo.multiplayer.data.entity;

public class BuySpeakerType {
    private int diamonds;

    private int smallSpeaker;

    private int bigSpeaker;

    public int getDiamonds() {
        return diamonds;
    }

    public void setDiamonds(int diamonds) {
        this.diamonds = diamonds;
    }

    public int getSmallSpeaker() {
        return smallSpeaker;
    }

    public void setSmallSpeaker(int smallSpeaker) {
        this.smallSpeaker = smallSpeaker;
    }

    public int getBigSpeaker() {
        return bigSpeaker;
    }

    public void setBigSpeaker(int bigSpeaker) {
        this.bigSpeaker = bigSpeaker;
    }
}
