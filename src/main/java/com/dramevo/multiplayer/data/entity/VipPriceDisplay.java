/*
 * Expiry, product id and subscription flag, plus a price table for VIP products. Everything is
 * passed through unchanged.
 */
package com.dramevo.multiplayer.data.entity;

import java.util.Map;

public class VipPriceDisplay {
    private long expired;
    private String productId;
    private boolean isSub;
    /**
     * Two-level lookup: a string key selects an inner map, and an Integer key inside it selects a
     * VipPrice. Either level can be missing, and the whole map is null until set.
     */
    private Map<String, Map<Integer, VipPrice>> products;

    public long getExpired() {
        return expired;
    }

    public void setExpired(long expired) {
        this.expired = expired;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public boolean isSub() {
        return isSub;
    }

    public void setSub(boolean sub) {
        isSub = sub;
    }

    public Map<String, Map<Integer, VipPrice>> getProducts() {
        return products;
    }

    public void setProducts(Map<String, Map<Integer, VipPrice>> products) {
        this.products = products;
    }

}
