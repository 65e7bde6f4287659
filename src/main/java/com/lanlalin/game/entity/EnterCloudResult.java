package com.lanlalin.game.entity;

import java.util.List;

/**
 * Reply of entering a cloud game: the game and its players.
 */
public class EnterCloudResult {
    private GameData gameData;
    private List<UserData> userList;

    public GameData getGameData() {
        return gameData;
    }

    public List<UserData> getUserList() {
        return userList;
    }
}
