package com.lanlalin.game.entity;

import java.util.List;

/**
 * Reply of entering a cloud game: the result code (1 is ok), the game and its players.
 */
public class EnterCloudResult {
    private int code;
    private GameData gameData;
    private List<UserData> userList;

    public int getCode() {
        return code;
    }

    public GameData getGameData() {
        return gameData;
    }

    public List<UserData> getUserList() {
        return userList;
    }
}
