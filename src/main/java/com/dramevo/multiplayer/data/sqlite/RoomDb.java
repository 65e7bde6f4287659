/*
 * Plain data holder for one ROOM_DB row, used by RoomDbDao; every field is nullable, and id stays
 * null until an insert assigns a row id.
 */
package com.dramevo.multiplayer.data.sqlite;

/**
 * Room of an area, kept in ROOM_DB.
 */
public class RoomDb {

    private Long id;
    private String roomName;
    private String roomDetail;
    private String ip;
    /**
     * Kept as a String because the PORT column is TEXT, not an integer.
     */
    private String port;

    public RoomDb() {
    }

    /**
     * Parameter order matches the columns, and RoomDbDao.readEntity calls it positionally; all
     * four values after id are Strings, so a reorder would compile but swap them.
     */
    public RoomDb(Long id, String roomName, String roomDetail, String ip, String port) {
        this.id = id;
        this.roomName = roomName;
        this.roomDetail = roomDetail;
        this.ip = ip;
        this.port = port;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomDetail() {
        return roomDetail;
    }

    public void setRoomDetail(String roomDetail) {
        this.roomDetail = roomDetail;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

}
