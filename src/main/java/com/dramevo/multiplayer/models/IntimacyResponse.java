/*
 * Pairs a user id with an intimacy value as two primitive longs, so both read 0 when never set.
 */
package com.dramevo.multiplayer.models;

/**
 * 亲密度
 *
 */
public class IntimacyResponse {

    private long intimacy;
    private long userId;

    public long getIntimacy() {
        return intimacy;
    }

    public void setIntimacy(long intimacy) {
        this.intimacy = intimacy;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
