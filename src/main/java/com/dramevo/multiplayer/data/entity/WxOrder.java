/*
 * Holds the seven strings of a WeChat pay order that a pay request is built from, all read-only.
 */
package com.dramevo.multiplayer.data.entity;

/**
 * A WeChat pay order, as the pay request needs it.
 */
public class WxOrder {
    private String appId;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    /**
     * A string, not a number, so it is passed on exactly as received.
     */
    private String timesTamp;
    private String packageValue;
    /**
     * The class only carries sign. It neither computes nor checks it.
     */
    private String sign;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimesTamp() {
        return timesTamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getSign() {
        return sign;
    }
}
