package com.lanlalin.game.entity;

/**
 * Reply of a room creation: the room, its address and the host's token.
 */
public class CreateGameResult {
    private GameData gameData;
    private String gameAddr;
    private int gameMode;
    private String hostName;
    private String hostToken;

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
