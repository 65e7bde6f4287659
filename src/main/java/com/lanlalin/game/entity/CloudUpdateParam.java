/*
 * Holds the values of one cloud game update through setters only. Any field left unset keeps its
 * default: null for the strings and 0 for userId and gameType.
 */
package com.lanlalin.game.entity;

/**
 * Body of a cloud game update.
 */
public class CloudUpdateParam {
    private String gameId;
    private long userId;
    private String gameName;
    private String description;
    private String icon;
    private int gameType;

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }
}
