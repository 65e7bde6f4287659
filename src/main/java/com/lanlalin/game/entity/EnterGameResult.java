package com.lanlalin.game.entity;

import java.util.List;

/**
 * Reply of entering a room: the room, its address, the guest's name and token, and the players.
 */
public class EnterGameResult {
    private GameData gameData;
    private String gameAddr;
    private String guestName;
    private String guestToken;
    private List<UserData> userList;

    public GameData getGameData() {
        return gameData;
    }

    public String getGameAddr() {
        return gameAddr;
    }

    public String getGuestName() {
        return guestName;
    }

    public String getGuestToken() {
        return guestToken;
    }

    public List<UserData> getUserList() {
        return userList;
    }
}
