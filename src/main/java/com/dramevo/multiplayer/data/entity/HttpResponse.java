/*
 * Holds one server reply as a numeric code, a message text and a payload of type T. All three are
 * read through getters, and setCode is the only setter.
 */
package com.dramevo.multiplayer.data.entity;

/**
 * Reply envelope of the game server: code 1 is success, 401 unauthorized, other codes are business
 * results; the payload is in data.
 */
public class HttpResponse<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
