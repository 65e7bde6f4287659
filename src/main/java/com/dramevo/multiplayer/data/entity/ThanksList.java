/*
 * Holds one name of the thanks list, read-only.
 */
package com.dramevo.multiplayer.data.entity;

/**
 * An entry of the thanks list.
 */
public class ThanksList {

    private String name;

    public String getName() {
        return name;
    }
}
