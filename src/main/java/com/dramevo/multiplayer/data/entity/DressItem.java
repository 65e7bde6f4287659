/*
 * Only getters exist. Any expire value other than -1 or 0 is a time held as a long. id is numeric,
 * while resourceId is a string.
 */
package com.dramevo.multiplayer.data.entity;

/**
 * A decoration the user owns; expire -1 means permanent, 0 hides the time.
 */
public class DressItem {
    private long id;
    private long expire;
    private String iconUrl;
    private String resourceId;

    public long getId() {
        return id;
    }

    public long getExpire() {
        return expire;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getResourceId() {
        return resourceId;
    }
}
