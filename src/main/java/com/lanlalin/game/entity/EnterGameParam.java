/*
 * Same shape as EnterCloudParam: a game id and a password that stays null unless set.
 */
package com.lanlalin.game.entity;

/**
 * Body of entering a room.
 */
public class EnterGameParam {
    private String gameId;
    private String password;

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
