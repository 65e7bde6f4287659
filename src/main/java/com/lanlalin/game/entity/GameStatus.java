/*
 * Its three values match GameData's setCurGuest, setPing and setSuspend, so a status can be copied
 * onto a listed room.
 */
package com.lanlalin.game.entity;

/**
 * A room's status as the bulletin publishes it.
 */
public class GameStatus {
    private int curGuest;
    private int ping;
    private int suspend;

    public int getCurGuest() {
        return curGuest;
    }

    public int getPing() {
        return ping;
    }

    public int getSuspend() {
        return suspend;
    }
}
