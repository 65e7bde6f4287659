/*
 * Getters only, so every value comes from the parsed reply, and any part it leaves out, userList
 * included, reads as 0 or null. It matches EnterCloudResult plus guestName.
 */
package com.lanlalin.game.entity;

import java.util.List;

/**
 * Reply of entering a room: the result code (1 is ok), the room, its address, the guest's name and token, and the players.
 */
public class EnterGameResult {
    private int code;
    private GameData gameData;
    private String gameAddr;
    private String guestName;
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
