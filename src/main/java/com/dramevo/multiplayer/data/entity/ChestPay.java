/*
 * Only getters exist. price is an int amount in whichever currency payType names.
 */
package com.dramevo.multiplayer.data.entity;

/**
 * What opening a chest costs: the currency ("gold" or diamonds) and the price.
 */
public class ChestPay {
    private String payType;
    private int price;

    public String getPayType() {
        return payType;
    }

    public int getPrice() {
        return price;
    }
}
