/*
 * Holds a decoration on sale as read-only values: identity, name, icon, resource id, currency and
 * price, expiry, quantity, and two int flags.
 */
package com.dramevo.multiplayer.data.entity;

/**
 * A decoration on sale; currency 1 is gold.
 */
public class ShopDecorationInfo {
    private long id;
    private String name;
    private String iconUrl;
    private String resourceId;
    /**
     * Currency code. Only 1 (gold) is named, and other codes pass through unchanged.
     */
    private int currency;
    /**
     * Whole-number price in the unit given by currency.
     */
    private int price;
    /**
     * A long. The class does not say whether it is a point in time or a length.
     */
    private long expire;
    private int quantity;
    /**
     * isNew and hasPurchase are ints, not booleans. The class attaches no meaning beyond the
     * number.
     */
    private int isNew;
    private int hasPurchase;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getResourceId() {
        return resourceId;
    }

    public int getCurrency() {
        return currency;
    }

    public int getPrice() {
        return price;
    }

    public long getExpire() {
        return expire;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getIsNew() {
        return isNew;
    }

    public int getHasPurchase() {
        return hasPurchase;
    }
}
