/*
 * Has getters only, so every value comes from the parsed reply. A field the reply leaves out reads
 * as 0, or as null for gameData and the strings.
 */
package com.lanlalin.game.entity;

/**
 * Reply of a room creation: the result code (1 is ok), the room, its game mode, its address and the host's token.
 */
public class CreateGameResult {
    private int code;
    private GameData gameData;
    private String gameAddr;
    private int gameMode;
    private String hostName;
    private String hostToken;

    public int getCode() {
        return code;
    }

    public GameData getGameData() {
        return gameData;
    }

    public String getGameAddr() {
        return gameAddr;
    }

    public int getGameMode() {
        return gameMode;
    }

    public String getHostName() {
        return hostName;
    }

    public String getHostToken() {
        return hostToken;
    }
}
