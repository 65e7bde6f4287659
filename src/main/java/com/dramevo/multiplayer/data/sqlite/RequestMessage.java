/*
 * Plain data holder for one REQUEST_MESSAGE row, filled and read by RequestMessageDao through the
 * full constructor and the getters and setters. id is a nullable Long so that an unsaved object
 * carries no key; the DAO sets it from the insert's row id. Every other field is a primitive or a
 * String stored one column each.
 */
package com.dramevo.multiplayer.data.sqlite;

/**
 * Friend or partner request in REQUEST_MESSAGE, one row per sender and receiver.
 */
public class RequestMessage {

    /**
     * Null until the object is inserted or loaded; RequestMessageDao treats null as having no key
     * yet.
     */
    private Long id;
    private long sender;
    private long receiver;
    private int type;
    private long time;
    private String text;
    private String name;
    private String picUrl;
    private int sex;
    private int level;
    private int lv;
    private int vip;
    /**
     * Held separately from the int vip; both are persisted, the int in VIP and this flag in IS_VIP
     * as 1 or 0.
     */
    private boolean isVip;
    private int status;
    private boolean isAccept;

    public RequestMessage() {
    }

    /**
     * Parameter order matches the table's column order, and RequestMessageDao.readEntity passes
     * cursor values positionally; reordering here would still compile for same-typed neighbours
     * such as sender and receiver but silently swap them.
     */
    public RequestMessage(Long id, long sender, long receiver, int type, long time, String text, String name, String picUrl, int sex, int level, int lv, int vip, boolean isVip, int status, boolean isAccept) {
        this.id = id;
        this.sender = sender;
        this.receiver = receiver;
        this.type = type;
        this.time = time;
        this.text = text;
        this.name = name;
        this.picUrl = picUrl;
        this.sex = sex;
        this.level = level;
        this.lv = lv;
        this.vip = vip;
        this.isVip = isVip;
        this.status = status;
        this.isAccept = isAccept;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getSender() {
        return sender;
    }

    public void setSender(long sender) {
        this.sender = sender;
    }

    public long getReceiver() {
        return receiver;
    }

    public void setReceiver(long receiver) {
        this.receiver = receiver;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLv() {
        return lv;
    }

    public void setLv(int lv) {
        this.lv = lv;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public boolean getIsVip() {
        return isVip;
    }

    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean getIsAccept() {
        return isAccept;
    }

    public void setIsAccept(boolean isAccept) {
        this.isAccept = isAccept;
    }

}
