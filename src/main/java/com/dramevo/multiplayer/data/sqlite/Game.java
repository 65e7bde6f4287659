/*
 * Holds one game's metadata as plain fields with getters and setters and no other logic; Gson
 * reads and writes it by field, using the SerializedName keys rather than the Java field names.
 */
package com.dramevo.multiplayer.data.sqlite;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable game record whose fields are mapped to external key names through SerializedName;
 * GameConverter stores it as one JSON string.
 */
public class Game implements Serializable {
    /**
     * Gson matches JSON keys through these annotations, so a Java field can be renamed freely.
     * Changing an annotation string changes the stored key, and an existing JSON value that still
     * uses the old key is left at its default when read: null for strings, 0 for numbers.
     */
    @SerializedName("id")
    private String gameId;
    @SerializedName("name")
    private String gameName;
    @SerializedName("version")
    private String version;
    @SerializedName("engineVer")
    private String engineVer;//引擎版本
    @SerializedName("size")
    private long size;
    @SerializedName("hostId")
    private long hostId;
    /**
     * A long, so Gson accepts JSON numbers up to Long.MAX_VALUE here; the int fields below reject
     * values beyond the int range when parsing.
     */
    @SerializedName("createTime")
    private long createTime;
    @SerializedName("type")
    private int gameType;//游戏类型
    @SerializedName("ping")
    private int ping;//Ping值
    @SerializedName("areaId")
    private int areaId;//地域
    @SerializedName("netType")
    private int netType;
    @SerializedName("maxUser")
    private int maxUser;//最大用户数
    /**
     * The JSON key isPrivate maps to the field pri, and it is an int rather than a boolean, so a
     * JSON true or false under that key does not parse into it.
     */
    @SerializedName("isPrivate")
    private int pri;//是否私有

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getEngineVer() {
        return engineVer;
    }

    public void setEngineVer(String engineVer) {
        this.engineVer = engineVer;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getHostId() {
        return hostId;
    }

    public void setHostId(long hostId) {
        this.hostId = hostId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getGameType() {
        return gameType;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public int getPing() {
        return ping;
    }

    public void setPing(int ping) {
        this.ping = ping;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public int getNetType() {
        return netType;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public int getMaxUser() {
        return maxUser;
    }

    public void setMaxUser(int maxUser) {
        this.maxUser = maxUser;
    }

    public int getPri() {
        return pri;
    }

    public void setPri(int pri) {
        this.pri = pri;
    }
}
