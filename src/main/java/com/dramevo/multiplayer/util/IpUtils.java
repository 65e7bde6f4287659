/*
 * Converts dotted IPv4 text into one unsigned 32-bit number held in a long.
 */
package com.dramevo.multiplayer.util;

/**
 * IPv4 addresses as numbers.
 */
public class IpUtils {

    /** "a.b.c.d" as the number a*2^24 + b*2^16 + c*2^8 + d. */
    public static long ipToLong(String ip) {
        String[] parts = ip.trim().split("\\.");
        if (parts.length != 4) {
            throw new IllegalArgumentException("Not an IPv4 address: " + ip);
        }
        long result = 0L;
        for (String part : parts) {
            int value = Integer.parseInt(part);
            if (value < 0 || value > 255) {
                throw new IllegalArgumentException("Not an IPv4 address: " + ip);
            }
            result = (result << 8) | value;
        }
        return result;
    }
}
