/*
 * Holds one server room record as a plain mutable object, registered in DaoSession under
 * ServerRoomDao: a Long id plus six strings filled by the constructors or setters and read by the
 * getters.
 */
package com.cd.minecraft.mclauncher.dao;

public class ServerRoom {
    /**
     * Boxed Long so it can be null; it is separate from serverRoomId, which is a String field of
     * its own.
     */
    private Long id;

    private String serverRoomId;
    private String serverRoomName;
    /**
     * The server and player counts are kept as strings, so any caller doing arithmetic must parse
     * them and handle text that is not a number.
     */
    private String serverCount;
    private String playerCount;
    private String serverRoomTag;
    private String serverRoom;

    public ServerRoom() {
    }

    public ServerRoom(Long id) {
        this.id = id;
    }

    /**
     * Assigns all seven fields in declaration order with no checks, so nulls and empty strings are
     * stored as given.
     */
    public ServerRoom(Long id, String serverRoomId, String serverRoomName, String serverCount, String playerCount, String serverRoomTag, String serverRoom) {
        this.id = id;
        this.serverRoomId = serverRoomId;
        this.serverRoomName = serverRoomName;
        this.serverCount = serverCount;
        this.playerCount = playerCount;
        this.serverRoomTag = serverRoomTag;
        this.serverRoom = serverRoom;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getServerRoomId() {
        return this.serverRoomId;
    }

    public void setServerRoomId(String serverRoomId) {
        this.serverRoomId = serverRoomId;
    }

    public String getServerRoomName() {
        return this.serverRoomName;
    }

    public void setServerRoomName(String serverRoomName) {
        this.serverRoomName = serverRoomName;
    }

    public String getServerCount() {
        return this.serverCount;
    }

    public void setServerCount(String serverCount) {
        this.serverCount = serverCount;
    }

    public String getPlayerCount() {
        return this.playerCount;
    }

    public void setPlayerCount(String playerCount) {
        this.playerCount = playerCount;
    }

    public String getServerRoomTag() {
        return this.serverRoomTag;
    }

    public void setServerRoomTag(String serverRoomTag) {
        this.serverRoomTag = serverRoomTag;
    }

    public String getServerRoom() {
        return this.serverRoom;
    }

    public void setServerRoom(String serverRoom) {
        this.serverRoom = serverRoom;
    }

}
