/*
 * Wraps the upload token string the server returns under the key response.
 */
package com.cd.minecraft.mclauncher.entity;

/**
 * The Qiniu upload token, a plain string under "response".
 */
public class QiniuTokenResponse {
    private String response;

    public String getResponse() {
        return response;
    }
}
