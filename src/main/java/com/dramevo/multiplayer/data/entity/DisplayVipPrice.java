/*
 * Display row for a VIP price list, set once through the constructor and then read from public
 * fields.
 */
package com.dramevo.multiplayer.data.entity;

public class DisplayVipPrice {
    public boolean isTitle;
    public String currentVip;// 当前VIP等级
    public String afterVip;
    public String money;
    public String diamond;

    /**
     * Four String parameters sit next to each other, so swapping currentVip, afterVip, money or
     * diamond at a call site compiles without any error.
     */
    public DisplayVipPrice(boolean isTitle, String currentVip, String afterVip, String money, String diamond) {
        this.isTitle = isTitle;
        this.currentVip = currentVip;
        this.afterVip = afterVip;
        this.money = money;
        this.diamond = diamond;

    }
}
