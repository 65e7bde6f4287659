/*
 * Holds a reply whose payload is a single string, so it needs no type parameter. All three fields
 * are read-only through getters.
 */
package com.dramevo.multiplayer.data.entity;

/**
 * Reply envelope without a typed payload: code 1 is success, 401 unauthorized; data is a plain
 * string (an order token or order string for the pay code).
 */
public class HttpResult {
    private int code;
    private String message;
    private String data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
