/*
 * One room as the room list delivers it. Most values come only from the reply. netType, curGuest,
 * ping and suspend also have setters, so code can update a room after listing, for instance by
 * copying a GameStatus's player count, ping and suspend onto it.
 */
package com.lanlalin.game.entity;

/**
 * A room (game) of the room list: host, version, type, network, size, players, ping and the
 * private flag.
 */
public class GameData {
    private String id;
    private long hostId;
    private String hostName;
    private String name;
    private String gameVersion;
    private int gameType;
    private int netType;
    private int pri;
    private int level;
    private String picUrl;
    /**
     * A long here, although CreateGameParam sends it as an int.
     */
    private long mapSize;
    private int maxGuest;
    private int curGuest;
    /**
     * ping is an int here, while Region keeps its ping as a String.
     */
    private int ping;
    private int suspend;

    public String getId() {
        return id;
    }

    public long getHostId() {
        return hostId;
    }

    public String getHostName() {
        return hostName;
    }

    public String getName() {
        return name;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public int getGameType() {
        return gameType;
    }

    public int getNetType() {
        return netType;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public int getPri() {
        return pri;
    }

    public int getLevel() {
        return level;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public long getMapSize() {
        return mapSize;
    }

    public int getMaxGuest() {
        return maxGuest;
    }

    public int getCurGuest() {
        return curGuest;
    }

    public void setCurGuest(int curGuest) {
        this.curGuest = curGuest;
    }

    public int getPing() {
        return ping;
    }

    public void setPing(int ping) {
        this.ping = ping;
    }

    public void setSuspend(int suspend) {
        this.suspend = suspend;
    }
}
