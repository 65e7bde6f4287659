/*
 * Holds a single token string, exposed read-only through getToken.
 */
package com.cd.minecraft.mclauncher.entity;

/**
 * The account returned by the QQ login; only its access token is kept.
 */
public class AccountVo {
    private String token;

    public String getToken() {
        return token;
    }
}
