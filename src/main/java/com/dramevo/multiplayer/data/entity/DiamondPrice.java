/*
 * price is a double, a decimal amount that binary floating point may not hold exactly. diamonds
 * and gift are whole counts.
 */
package com.dramevo.multiplayer.data.entity;

/**
 * A diamond pack on sale: diamonds, bonus diamonds and price.
 */
public class DiamondPrice {
    private int diamonds;
    private int gift;
    private double price;

    public int getDiamonds() {
        return diamonds;
    }

    public int getGift() {
        return gift;
    }

    public double getPrice() {
        return price;
    }
}
