/*
 * Holds one push message: a type string, a notice and a free-form data string, all read-only.
 */
package com.dramevo.multiplayer.data.entity;

/**
 * A push message: its type, a notice and a data string.
 */
public class PushNotification {
    private String messageType;
    /**
     * Reuses Notice, so the notice's show window and seen flag come along with it.
     */
    private Notice notice;
    private String data;

    public String getMessageType() {
        return messageType;
    }

    public Notice getNotice() {
        return notice;
    }

    public String getData() {
        return data;
    }
}
