/*
 * A fresh instance with nothing set has gameType 0 and gameVersion null, so it asks for every type
 * and version.
 */
package com.lanlalin.game.entity;

/**
 * Body of a room recommendation query: the game type (0 is all types) and the game version (null
 * is all versions).
 */
public class GameListParam {
    private int gameType;
    private String gameVersion;

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }
}
