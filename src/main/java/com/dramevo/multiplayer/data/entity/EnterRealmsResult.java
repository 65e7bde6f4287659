/*
 * The reply to entering a mini game, kept so it can be passed on to the game. Every field has a
 * setter and most also have a getter. talents, mapName and mapUrl have setters but no getters in
 * this class. timestamp is a long and gameMode an int, and this class fixes no unit or range for
 * either. realms and talents hold the Realms and Talent types as given.
 */
package com.dramevo.multiplayer.data.entity;

import java.util.List;

/**
 * What entering a mini-game (realms) gives the game: address, user, token, chat room and map.
 */
public class EnterRealmsResult {
    private String gameAddr;
    private String userName;
    private long userId;
    private String userToken;
    private Realms realms;
    private List<Talent> talents;
    private long timestamp;
    private String chatRoomId;
    private String mapName;
    private String mapUrl;
    private int gameMode;

    public String getGameAddr() {
        return gameAddr;
    }

    public void setGameAddr(String gameAddr) {
        this.gameAddr = gameAddr;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public Realms getRealms() {
        return realms;
    }

    public void setRealms(Realms realms) {
        this.realms = realms;
    }

    /**
     * Stores the list itself, not a copy, so later changes to it show here.
     */
    public void setTalents(List<Talent> talents) {
        this.talents = talents;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public void setMapName(String mapName) {
        this.mapName = mapName;
    }

    public void setMapUrl(String mapUrl) {
        this.mapUrl = mapUrl;
    }

    public int getGameMode() {
        return gameMode;
    }

    public void setGameMode(int gameMode) {
        this.gameMode = gameMode;
    }
}
