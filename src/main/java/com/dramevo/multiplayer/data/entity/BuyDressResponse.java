/*
 * Plain holder for a dress purchase result: a per-decoration status map plus two currency amounts,
 * read and written only through getter and setter pairs.
 */
package com.dramevo.multiplayer.data.entity;

import java.util.Map;

public class BuyDressResponse {
    /**
     * Keyed by String with Boolean values; it stays null until the setter is called.
     */
    private Map<String, Boolean> decorationPurchaseStatus;
    /**
     * The diamond and gold amounts are long, so values beyond the int range fit.
     */
    private long diamondsNeed;
    private long goldsNeed;

    public Map<String, Boolean> getDecorationPurchaseStatus() {
        return decorationPurchaseStatus;
    }

    public void setDecorationPurchaseStatus(Map<String, Boolean> decorationPurchaseStatus) {
        this.decorationPurchaseStatus = decorationPurchaseStatus;
    }

    public long getDiamondsNeed() {
        return diamondsNeed;
    }

    public void setDiamondsNeed(long diamondsNeed) {
        this.diamondsNeed = diamondsNeed;
    }

    public long getGoldsNeed() {
        return goldsNeed;
    }

    public void setGoldsNeed(long goldsNeed) {
        this.goldsNeed = goldsNeed;
    }
}
