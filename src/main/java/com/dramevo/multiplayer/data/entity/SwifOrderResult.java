/*
 * Holds a SwiftPass order's status string and, on SUCCESS, the new diamond and gold amounts.
 */
package com.dramevo.multiplayer.data.entity;

/**
 * State of a SwiftPass order; on SUCCESS the new diamond and gold amounts.
 */
public class SwifOrderResult {
    private String status;
    /**
     * Boxed types, so they are null when the reply leaves them out. Check for null before
     * unboxing.
     */
    private Integer diamonds;
    private Long gold;

    public String getStatus() {
        return status;
    }

    public Integer getDiamonds() {
        return diamonds;
    }

    public Long getGold() {
        return gold;
    }
}
