/*
 * Read-only search hit whose ten private fields have getters only, so they stay at Java defaults
 * (zero, false, null) unless reflection fills them.
 */
package com.dramevo.multiplayer.models;

/**
 * A user found by a search, with the game they are in when online.
 */
public class Search {
    private long userId;
    private String nickName;
    private boolean isOnline;
    private long gameId;
    private String gameName;
    private int gameType;
    private String version;
    private int areaId;
    /**
     * An int, not a flag; nothing here limits it to 0 or 1.
     */
    private int isPrivate;
    /**
     * A long, so values above Integer.MAX_VALUE fit.
     */
    private long size;

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public long getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public int getGameType() {
        return gameType;
    }

    public String getVersion() {
        return version;
    }

    public int getAreaId() {
        return areaId;
    }

    public int getIsPrivate() {
        return isPrivate;
    }

    public long getSize() {
        return size;
    }
}
