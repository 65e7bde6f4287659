/*
 * Holds one VIP privilege as a read-only power value and type string. It is Serializable, so it
 * can be written with standard Java serialization.
 */
package com.dramevo.multiplayer.data.entity;

import java.io.Serializable;

/**
 * A VIP privilege: the VIP power it needs and its type ("coming_soon" when not open yet).
 */
public class Privilege implements Serializable {
    private int power;
    /**
     * Compared as a string, so any value other than "coming_soon" passes through unchecked.
     */
    private String type;

    public int getPower() {
        return power;
    }

    public String getType() {
        return type;
    }
}
