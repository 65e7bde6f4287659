/*
 * Holds a product id and its integer price. The class states no unit.
 */
package com.dramevo.multiplayer.data.entity;

/**
 * A product with its price.
 */
public class VipPrice {
    private String productId;
    private int price;

    public String getProductId() {
        return productId;
    }

    public int getPrice() {
        return price;
    }
}
