/*
 * Holds the single upload token string returned for a cloud map upload.
 */
package com.dramevo.multiplayer.data.entity;

/**
 * Reply of the cloud map upload token call: the file store's upload token.
 */
public class UploadMapResult {
    private String token;

    public String getToken() {
        return token;
    }
}
