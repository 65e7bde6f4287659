/*
 * Holds the native ad reply: a status string and the list of ads, both read-only.
 */
package com.dramevo.multiplayer.data.entity;

import java.util.List;

/**
 * Reply of the native ad API: status "ok" and the ads.
 */
public class PubAdvertResult {
    private String status;
    /**
     * Stays null unless it is filled in, because the class never creates the list.
     */
    private List<PubAdvert> ads;

    public String getStatus() {
        return status;
    }

    public List<PubAdvert> getAds() {
        return ads;
    }
}
