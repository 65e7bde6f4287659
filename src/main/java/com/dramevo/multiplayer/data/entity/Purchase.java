/*
 * Holds a store purchase as three read-only strings.
 */
package com.dramevo.multiplayer.data.entity;

/**
 * A store purchase: the purchase JSON, its signature and the developer payload.
 */
public class Purchase {
    /**
     * The raw purchase JSON, kept as text beside its signature. The class never parses it.
     */
    private String originalJson;
    private String signature;
    /**
     * A free string carried with the purchase, not checked here.
     */
    private String developerPayload;

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }
}
