/*
 * Set once in the constructor. The id is stored as given, with no check, so null is kept too.
 */
package com.dramevo.multiplayer.data.entity;

/**
 * Body of a VIP, diamond, super player or manor purchase: the product bought.
 */
public class BuyVipParam {
    private String productId;

    public BuyVipParam(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
