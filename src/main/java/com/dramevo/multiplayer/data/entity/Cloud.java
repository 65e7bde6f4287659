/*
 * One cloud game as read-only data. It has its owner (userId, nickName, picUrl, level), the game
 * (id, name, type, description, icon), current and maximum players, and the accepted versions. It
 * implements Serializable with no serialVersionUID, so Java's default one is derived from the
 * class shape. Adding or removing fields changes it and breaks reading older serialized copies.
 */
package com.dramevo.multiplayer.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A cloud (server-hosted) game as the cloud API lists it.
 */
public class Cloud implements Serializable {
    private String id;
    private long userId;
    private String nickName;
    private String picUrl;
    private int level;
    private String gameName;
    private int gameType;
    private String description;
    private String icon;
    private int curPlayers;
    private int maxPlayers;
    private int pri;
    /**
     * May be null. The getter returns the list itself, not a copy.
     */
    private List<String> versions;

    public String getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getLevel() {
        return level;
    }

    public String getGameName() {
        return gameName;
    }

    public int getGameType() {
        return gameType;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public int getCurPlayers() {
        return curPlayers;
    }

    public int getMaxPlayers() {
        return maxPlayers;
    }

    public int getPri() {
        return pri;
    }

    public List<String> getVersions() {
        return versions;
    }
}
