/*
 * Holds a SwiftPass WeChat QR-code order: amount, product description, trade date, order number
 * and code image address.
 */
package com.dramevo.multiplayer.data.entity;

/**
 * A SwiftPass WeChat QR-code order; money is in cents.
 */
public class SwifWxCodeOrder {
    /**
     * Boxed and in cents, so 600 means 6.00. It can be null when absent, so check before unboxing.
     */
    private Integer money;
    private String productDesc;
    /**
     * Kept as a string. The class does not parse it into a date.
     */
    private String tradeDate;
    private String outTradeNo;
    private String codeImgUri;

    public Integer getMoney() {
        return money;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getCodeImgUri() {
        return codeImgUri;
    }
}
