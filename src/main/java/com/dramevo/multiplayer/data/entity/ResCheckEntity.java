/*
 * Holds the resource check reply as three read-only values: an update flag, the package address
 * and its MD5.
 */
package com.dramevo.multiplayer.data.entity;

/**
 * Reply of the resource version check: whether to update, and the package address and MD5.
 */
public class ResCheckEntity {
    private boolean update;
    private String url;
    /**
     * Checksum of the package at url.
     */
    private String md5;

    public boolean isUpdate() {
        return update;
    }

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }
}
