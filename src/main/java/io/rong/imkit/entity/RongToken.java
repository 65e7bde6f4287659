/*
 * Carries a user id and chat token; the fields have getters only.
 */
package io.rong.imkit.entity;

/**
 * Reply of the chat token call.
 */
public class RongToken {

    private long userId;
    private String token;

    public long getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
