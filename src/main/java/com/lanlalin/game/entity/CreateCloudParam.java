/*
 * Holds what the caller sets for a new cloud game, through setters only; nothing is read back
 * here. Fields left unset keep their defaults: 0 for mapId, buyTime, maxPlayers, userId and
 * gameType, and null for the strings and lists.
 */
package com.lanlalin.game.entity;

import android.content.Context;
import java.util.List;

/**
 * Body of a cloud game creation.
 */
public class CreateCloudParam {
    private long mapId;
    private int buyTime;
    private String description;
    private String gameName;
    private String inviteCode;
    private String icon;
    private int maxPlayers;
    private List<Object> plugins;
    private List<Object> thumbnails;
    private long userId;
    private int gameType;
    private String password;

    public CreateCloudParam(Context context) {
    }

    public void setMapId(long mapId) {
        this.mapId = mapId;
    }

    public void setBuyTime(int buyTime) {
        this.buyTime = buyTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMaxPlayers(int maxPlayers) {
        this.maxPlayers = maxPlayers;
    }

    /**
     * The list is kept by reference, not copied, so changes the caller makes to it afterwards show
     * in this body. The same holds for setThumbnails.
     */
    public void setPlugins(List<Object> plugins) {
        this.plugins = plugins;
    }

    public void setThumbnails(List<Object> thumbnails) {
        this.thumbnails = thumbnails;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    /**
     * password, like inviteCode, stays null unless set.
     */
    public void setPassword(String password) {
        this.password = password;
    }
}
