/*
 * Stand-in for the SwiftPass pay SDK's com.swiftfintech.pay.bean.RequestMsg (not served): one pay
 * request.
 */
package com.swiftfintech.pay.bean;

public class RequestMsg {
    private String tokenId;
    private String schemeUri;
    private String tradeType;

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getSchemeUri() {
        return schemeUri;
    }

    public void setSchemeUri(String schemeUri) {
        this.schemeUri = schemeUri;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }
}
