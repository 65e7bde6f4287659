/*
 * One selectable server region as the server list returns it. Apart from id, which has only a
 * getter, every value can be rewritten through its setter, so code can replace a region's name,
 * ping or any service address after the list arrives. Every value except id is a String; ping too
 * is kept as text, not as a number.
 */
package com.lanlalin.game.entity;

/**
 * A server region: its name, ping, address and the addresses of its services.
 */
public class Region {
    private int id;
    private String name;
    private String ping;
    private String ip;
    /**
     * A per-region bulletin address, held apart from GameConfig's fixed BULLETIN_HOST.
     */
    private String bulletin;
    private String hallCreator;
    private String hallEnter;
    private String hallQuerier;
    /**
     * Accessor names follow each field's own spelling: mgs here, msg in msgOrganizeTeam.
     */
    private String mgsQueue;
    private String mgsTeam;
    private String msgOrganizeTeam;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPing() {
        return ping;
    }

    public void setPing(String ping) {
        this.ping = ping;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getBulletin() {
        return bulletin;
    }

    public void setBulletin(String bulletin) {
        this.bulletin = bulletin;
    }

    public String getHallCreator() {
        return hallCreator;
    }

    public void setHallCreator(String hallCreator) {
        this.hallCreator = hallCreator;
    }

    public String getHallEnter() {
        return hallEnter;
    }

    public void setHallEnter(String hallEnter) {
        this.hallEnter = hallEnter;
    }

    public String getHallQuerier() {
        return hallQuerier;
    }

    public void setHallQuerier(String hallQuerier) {
        this.hallQuerier = hallQuerier;
    }

    public String getMgsQueue() {
        return mgsQueue;
    }

    public void setMgsQueue(String mgsQueue) {
        this.mgsQueue = mgsQueue;
    }

    public String getMgsTeam() {
        return mgsTeam;
    }

    public void setMgsTeam(String mgsTeam) {
        this.mgsTeam = mgsTeam;
    }

    public String getMsgOrganizeTeam() {
        return msgOrganizeTeam;
    }

    public void setMsgOrganizeTeam(String msgOrganizeTeam) {
        this.msgOrganizeTeam = msgOrganizeTeam;
    }
}
