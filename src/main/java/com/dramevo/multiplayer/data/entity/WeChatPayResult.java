/*
 * Serializable holder for a WeChat payment result, with an error code and message, a prepay id, a
 * return key and extra data. The fields are public, so they can be read directly without getters.
 */
package com.dramevo.multiplayer.data.entity;

import java.io.Serializable;

/**
 * 微信支付结果
 */
public class WeChatPayResult implements Serializable {
    public int errCode;
    public String errStr;

    public String prepayId;
    public String returnKey;
    public String extData;

    public WeChatPayResult(int errCode, String errStr, String prepayId, String returnKey, String extData) {
        this.errCode = errCode;
        this.errStr = errStr;
        this.prepayId = prepayId;
        this.returnKey = returnKey;
        this.extData = extData;
    }

    /**
     * Leaves every field at its Java default: errCode 0 and the strings null.
     */
    public WeChatPayResult() {
    }
}
