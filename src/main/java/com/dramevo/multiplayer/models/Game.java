/*
 * Plain data holder for one game entry, meant to be filled by Gson from JSON and passed around as
 * a Serializable object. Each @SerializedName gives the JSON key, which does not always match the
 * field name: "id", "name", "type" and "isPrivate" land in gameId, gameName, gameType and pri. The
 * getters and setters only read and write these fields and do no checks or conversion.
 */
package com.dramevo.multiplayer.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Game implements Serializable {

    @SerializedName("areaId")
    private int areaId;

    /**
     * Gson leaves any field whose key is missing from the JSON at its Java default, so a missing
     * createTime, hostId or size reads as 0 and a missing string reads as null.
     */
    @SerializedName("createTime")
    private long createTime;

    @SerializedName("engineVer")
    private String engineVer;

    /**
     * The JSON key is "id", while the Java field and its accessors use the name gameId.
     */
    @SerializedName("id")
    private String gameId;

    @SerializedName("name")
    private String gameName;

    @SerializedName("type")
    private int gameType;

    /**
     * The host is a long number, while the game itself is identified by the string gameId.
     */
    @SerializedName("hostId")
    private long hostId;

    @SerializedName("maxUser")
    private int maxUser;

    @SerializedName("netType")
    private int netType;

    @SerializedName("ping")
    private int ping;

    /**
     * The JSON flag "isPrivate" is kept as an int, so Gson expects a number under this key, not
     * true or false.
     */
    @SerializedName("isPrivate")
    private int pri;

    @SerializedName("size")
    private long size;


    @SerializedName("version")
    private String version;

    public int getAreaId() {
        return this.areaId;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public String getEngineVer() {
        return this.engineVer;
    }

    public String getGameId() {
        return this.gameId;
    }

    public String getGameName() {
        return this.gameName;
    }

    public int getGameType() {
        return this.gameType;
    }

    public long getHostId() {
        return this.hostId;
    }

    public int getMaxUser() {
        return this.maxUser;
    }

    public int getNetType() {
        return this.netType;
    }

    public int getPing() {
        return this.ping;
    }

    public int getPri() {
        return this.pri;
    }

    public long getSize() {
        return this.size;
    }

    public String getVersion() {
        return this.version;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setEngineVer(String engineVer) {
        this.engineVer = engineVer;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public void setHostId(long hostId) {
        this.hostId = hostId;
    }

    public void setMaxUser(int maxUser) {
        this.maxUser = maxUser;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public void setPing(int ping) {
        this.ping = ping;
    }

    public void setPri(int pri) {
        this.pri = pri;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
