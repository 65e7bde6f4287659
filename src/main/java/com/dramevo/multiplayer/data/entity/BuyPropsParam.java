/*
 * Both values are set once in the constructor and never changed. number is not checked, so zero or
 * negative counts pass through as given.
 */
package com.dramevo.multiplayer.data.entity;

/**
 * Body of a props purchase: which props and how many.
 */
public class BuyPropsParam {
    private String propsId;
    private int number;

    public BuyPropsParam(String propsId, int number) {
        this.propsId = propsId;
        this.number = number;
    }

    public String getPropsId() {
        return propsId;
    }

    public int getNumber() {
        return number;
    }
}
