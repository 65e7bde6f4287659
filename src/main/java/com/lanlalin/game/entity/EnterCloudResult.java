/*
 * Getters only, filled from the reply. Unlike EnterGameResult it carries no guest name, and
 * userList stays null, not empty, when the reply has none.
 */
package com.lanlalin.game.entity;

import java.util.List;

/**
 * Reply of entering a cloud game: the result code (1 is ok), the game, its address, the player's
 * token and the players.
 */
public class EnterCloudResult {
    private int code;
    private GameData gameData;
    private String gameAddr;
    private String guestToken;
    private List<UserData> userList;

    public int getCode() {
        return code;
    }

    public GameData getGameData() {
        return gameData;
    }

    public String getGameAddr() {
        return gameAddr;
    }

    public String getGuestToken() {
        return guestToken;
    }

    public List<UserData> getUserList() {
        return userList;
    }
}
