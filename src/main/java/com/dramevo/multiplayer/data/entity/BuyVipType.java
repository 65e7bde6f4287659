/*
 * VIP purchase holder with a long diamond amount, an expiry string, an int level, a boolean flag
 * and a long expiry value.
 */
package com.dramevo.multiplayer.data.entity;

public class BuyVipType {
    private long diamonds;

    private String vipExpiredAt;

    private int vip;

    private boolean isVip;

    private long expiry;

    public long getDiamonds() {
        return diamonds;
    }

    /**
     * Takes an int that is widened into the long field, so this setter can only store values
     * within the int range.
     */
    public void setDiamonds(int diamonds) {
        this.diamonds = diamonds;
    }

    public String getVipExpiredAt() {
        return vipExpiredAt;
    }

    public void setVipExpiredAt(String vipExpiredAt) {
        this.vipExpiredAt = vipExpiredAt;
    }

    public int getVip() {
        return vip;
    }

    /**
     * An overload of setVip: a call such as setVip(2) picks this int version and sets vip, while
     * setVip(true) picks the boolean version and sets isVip.
     */
    public void setVip(int vip) {
        this.vip = vip;
    }

    /**
     * Returns the boolean flag; the int level comes from getVip().
     */
    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public long getExpiry() {
        return expiry;
    }

    public void setExpiry(long expiry) {
        this.expiry = expiry;
    }
}
