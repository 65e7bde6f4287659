/*
 * Carries one entry of the entered-games history as plain fields: an id, the game id and name, the
 * host id and name, and a time value, each with a getter and setter.
 */
package com.dramevo.multiplayer.data.sqlite;

/**
 * Game the user has entered, kept in HISTORY_INTO.
 */
public class HistoryInto {

    /**
     * Null until a key is assigned; HistoryIntoDao writes the row id back here after an insert.
     */
    private Long id;
    private String gameId;
    private String gameName;
    private long hostId;
    private String hostName;
    /**
     * A raw long; nothing here fixes its unit or range.
     */
    private long time;

    public HistoryInto() {
    }

    public HistoryInto(Long id, String gameId, String gameName, long hostId, String hostName, long time) {
        this.id = id;
        this.gameId = gameId;
        this.gameName = gameName;
        this.hostId = hostId;
        this.hostName = hostName;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    public long getHostId() {
        return hostId;
    }

    public void setHostId(long hostId) {
        this.hostId = hostId;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

}
