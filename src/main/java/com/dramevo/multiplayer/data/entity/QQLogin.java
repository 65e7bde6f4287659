/*
 * Holds a QQ login reply. The field names keep the reply's snake_case keys, so the getters carry
 * underscores too.
 */
package com.dramevo.multiplayer.data.entity;

/**
 * QQ login reply: token, its lifetime and the open id.
 */
public class QQLogin {
    private String access_token;
    /**
     * A long lifetime value. The class states no unit for it.
     */
    private long expires_in;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public String getOpenid() {
        return openid;
    }
}
