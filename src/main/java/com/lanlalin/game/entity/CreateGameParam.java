/*
 * Collects the settings of a new room through setters alone. It carries the room's own values
 * (name, version, type, size, guest limit, password, picture) alongside the host's profile (nick
 * name, picture, level, vip). Two flags are kept in different forms: noVisitor as an int and
 * special as a boolean. Unset fields keep their defaults of 0, false or null.
 */
package com.lanlalin.game.entity;

import java.util.List;

/**
 * Body of a room creation.
 */
public class CreateGameParam {
    private String roomName;
    private String gameVersion;
    private int gameType;
    private int maxGuest;
    /**
     * mapSize is an int here, while GameData keeps it as a long.
     */
    private int mapSize;
    private String password;
    private String hostPicUrl;
    private String picUrl;
    private List<Long> bls;
    private int noVisitor;
    private String hostNickName;
    private int hostLevel;
    private int lv;
    private int vip;
    private String cupId;
    private boolean special;
    /**
     * gameMode is set apart from gameType, and both default to 0.
     */
    private int gameMode;

    public void setGameMode(int gameMode) {
        this.gameMode = gameMode;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public void setMaxGuest(int maxGuest) {
        this.maxGuest = maxGuest;
    }

    public void setMapSize(int mapSize) {
        this.mapSize = mapSize;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setHostPicUrl(String hostPicUrl) {
        this.hostPicUrl = hostPicUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * Stores the caller's list itself rather than a copy.
     */
    public void setBls(List<Long> bls) {
        this.bls = bls;
    }

    public void setNoVisitor(int noVisitor) {
        this.noVisitor = noVisitor;
    }

    public void setHostNickName(String hostNickName) {
        this.hostNickName = hostNickName;
    }

    public void setHostLevel(int hostLevel) {
        this.hostLevel = hostLevel;
    }

    public void setLv(int lv) {
        this.lv = lv;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setCupId(String cupId) {
        this.cupId = cupId;
    }

    public void setSpecial(boolean special) {
        this.special = special;
    }
}
