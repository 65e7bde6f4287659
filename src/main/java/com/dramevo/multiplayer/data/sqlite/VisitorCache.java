/*
 * Holds one visitor-cache row: a nullable Long key, nullable host name, game id and game name
 * strings, and a primitive long time that VisitorCacheDao always writes.
 */
package com.dramevo.multiplayer.data.sqlite;

/**
 * Game a guest played, kept in VISITOR_CACHE.
 */
public class VisitorCache {

    /**
     * Null until inserted; VisitorCacheDao then sets it from the row id.
     */
    private Long id;
    private String hostName;
    private String gameId;
    private String gameName;
    /**
     * Primitive, so it is never null and starts at 0, which matches the NOT NULL TIME column.
     */
    private long time;

    public VisitorCache() {
    }

    public VisitorCache(Long id, String hostName, String gameId, String gameName, long time) {
        this.id = id;
        this.hostName = hostName;
        this.gameId = gameId;
        this.gameName = gameName;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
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

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

}
