/*
 * Holds one props item as thirteen plain fields, each with a getter and setter. It is Serializable
 * and declares no serialVersionUID, so Java computes one from the class shape; adding, removing or
 * retyping a field changes it, and copies serialized under the older shape may then fail to read
 * back.
 */
package com.dramevo.multiplayer.data.entity;

import java.io.Serializable;

/**
 * A props item of the shop or the user's bag; also the PROPS_ITEM row of the local database, keyed
 * by propsId.
 */
public class PropsItem implements Serializable {
    /**
     * A free string. The class does not check it against a fixed set of pay types.
     */
    private String payType;
    /**
     * Key of the local database row, so two items with the same propsId stand for the same row.
     */
    private String propsId;
    private String propsName;
    private String propsDesc;
    /**
     * A double, so fractional prices are kept, but sums of them can pick up binary rounding.
     */
    private double propsPrice;
    private String propsType;
    /**
     * Kept beside propsType, and the class does not keep the two in step.
     */
    private String propsTypeId;
    private String propsUrl;
    /**
     * qty, number, limit, usageCount and vip are plain ints with no range checks, so setters
     * accept zero and negatives as given.
     */
    private int qty;
    private int number;
    private int limit;
    private int usageCount;
    private int vip;

    /**
     * Leaves every field at its default (null, 0 or 0.0), for code that fills it through setters
     * or by reflection.
     */
    public PropsItem() {
    }

    /**
     * Takes all thirteen fields in declaration order. Swapping two arguments of the same type,
     * such as qty and number or propsType and propsTypeId, still compiles but stores the values in
     * the wrong fields, so keep this order when adding a field.
     */
    public PropsItem(String payType, String propsId, String propsName, String propsDesc, double propsPrice, String propsType, String propsTypeId, String propsUrl, int qty, int number, int limit, int usageCount, int vip) {
        this.payType = payType;
        this.propsId = propsId;
        this.propsName = propsName;
        this.propsDesc = propsDesc;
        this.propsPrice = propsPrice;
        this.propsType = propsType;
        this.propsTypeId = propsTypeId;
        this.propsUrl = propsUrl;
        this.qty = qty;
        this.number = number;
        this.limit = limit;
        this.usageCount = usageCount;
        this.vip = vip;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPropsId() {
        return propsId;
    }

    public void setPropsId(String propsId) {
        this.propsId = propsId;
    }

    public String getPropsName() {
        return propsName;
    }

    public void setPropsName(String propsName) {
        this.propsName = propsName;
    }

    public String getPropsDesc() {
        return propsDesc;
    }

    public void setPropsDesc(String propsDesc) {
        this.propsDesc = propsDesc;
    }

    public double getPropsPrice() {
        return propsPrice;
    }

    public void setPropsPrice(double propsPrice) {
        this.propsPrice = propsPrice;
    }

    public String getPropsType() {
        return propsType;
    }

    public void setPropsType(String propsType) {
        this.propsType = propsType;
    }

    public String getPropsTypeId() {
        return propsTypeId;
    }

    public void setPropsTypeId(String propsTypeId) {
        this.propsTypeId = propsTypeId;
    }

    public String getPropsUrl() {
        return propsUrl;
    }

    public void setPropsUrl(String propsUrl) {
        this.propsUrl = propsUrl;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getUsageCount() {
        return usageCount;
    }

    public void setUsageCount(int usageCount) {
        this.usageCount = usageCount;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }
}
