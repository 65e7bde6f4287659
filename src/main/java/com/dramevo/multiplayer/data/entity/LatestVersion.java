/*
 * Holds the server's latest-version record as four read-only values.
 */
package com.dramevo.multiplayer.data.entity;

/**
 * The app's latest version.
 */
public class LatestVersion {
    /**
     * CheckAppVersion compares this with the installed app's versionCode, and only a strictly
     * larger value counts as newer.
     */
    private int versionCode;
    private String url;
    /**
     * Passed with url to the download-and-install step.
     */
    private String md5;
    private String content;

    public int getVersionCode() {
        return versionCode;
    }

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }

    public String getContent() {
        return content;
    }
}
