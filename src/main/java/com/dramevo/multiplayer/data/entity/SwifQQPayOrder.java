/*
 * Holds the single payInfo string that a SwiftPass QQ payment starts from.
 */
package com.dramevo.multiplayer.data.entity;

/**
 * A SwiftPass QQ pay order: the address that starts the payment.
 */
public class SwifQQPayOrder {
    private String payInfo;

    public String getPayInfo() {
        return payInfo;
    }
}
