/*
 * A read-only reply with getters only; this class fixes no unit for time. tribe is the same Tribe
 * type that TribeCenter holds, so it can be passed to TribeCenter.setTribe as is.
 */
package com.dramevo.multiplayer.data.entity;

/**
 * What entering a clan manor gives the game: address, user, token, time and the clan.
 */
public class EnterTerritoryResult {
    private String gameAddr;
    private long userId;
    private String userName;
    private String userToken;
    private long time;
    private Tribe tribe;

    public String getGameAddr() {
        return gameAddr;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserToken() {
        return userToken;
    }

    public long getTime() {
        return time;
    }

    public Tribe getTribe() {
        return tribe;
    }
}
