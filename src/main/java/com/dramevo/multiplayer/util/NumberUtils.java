/*
 * Rounds doubles to two decimals for display; for example, 0.125 becomes 12.5, rounds to 13, then
 * becomes 0.13.
 */
package com.dramevo.multiplayer.util;

/**
 * Rounding of the figures the profile pages show.
 */
public class NumberUtils {

    /** The value rounded half up to two decimals. */
    public static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    public static double getMoreThanPercent(double value) {
        return round(value);
    }
}
