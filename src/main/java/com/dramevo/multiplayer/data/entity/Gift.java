/*
 * Only getters exist, so every value comes from parsed data, and a missing one reads as 0, false
 * or null. qty is an int count and date a long. reSend is a flag this class only reports.
 */
package com.dramevo.multiplayer.data.entity;

/**
 * A gift received from another user.
 */
public class Gift {
    private String giftId;
    private String giftName;
    private int qty;
    private long userId;
    private String name;
    private String url;
    private int lv;
    private long date;
    private boolean reSend;

    public String getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getQty() {
        return qty;
    }

    public long getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getLv() {
        return lv;
    }

    public long getDate() {
        return date;
    }

    public boolean isReSend() {
        return reSend;
    }
}
