/*
 * Parses a version name into four ints. split trims the name, drops one leading v or V and cuts it
 * at the dots. number reads the leading digits of each part and gives 0 for a part that is absent,
 * has no leading digit or overflows int.
 */
package com.dramevo.minecraft.launcher;

/**
 * A game version name split into its numbers: "1.2.13.5" gives major 1, minor 2, patch 13 and
 * test 5. Missing or unreadable parts count as 0, so a null name reads as 0.0.0.0.
 */
public class ApkVersion {
    private final int major;
    private final int minor;
    private final int patch;
    private final int test;

    private ApkVersion(int major, int minor, int patch, int test) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.test = test;
    }

    public static ApkVersion fromVersionString(String version) {
        String[] parts = split(version);
        // Parts after the fourth are ignored, so "1.2.3.4.5" gives 1, 2, 3 and 4.
        return new ApkVersion(number(parts, 0), number(parts, 1), number(parts, 2), number(parts, 3));
    }

    /**
     * The fourth dotted part of a version name as written ("1.2.13.5" gives "5"), or null when the
     * name has fewer parts.
     */
    public static String forthPart(String version) {
        String[] parts = split(version);
        return parts.length > 3 ? parts[3] : null;
    }

    private static String[] split(String version) {
        if (version == null) {
            // With no parts, every number reads as 0 and forthPart returns null.
            return new String[0];
        }
        String v = version.trim();
        if (v.startsWith("v") || v.startsWith("V")) {
            v = v.substring(1);
        }
        // The dot is escaped because split takes a regex. Trailing empty parts are dropped, so
        // "1.2." gives two parts and patch reads as 0.
        return v.split("\\.");
    }

    /** The leading digits of one part ("13beta" gives 13). */
    private static int number(String[] parts, int index) {
        if (index >= parts.length) {
            return 0;
        }
        String part = parts[index].trim();
        int end = 0;
        while (end < part.length() && Character.isDigit(part.charAt(end))) {
            end++;
        }
        // A part with no leading digit, such as "beta" or an empty part, counts as 0.
        if (end == 0) {
            return 0;
        }
        try {
            return Integer.parseInt(part.substring(0, end));
        } catch (NumberFormatException e) {
            // Reached when the digits exceed the int range, as in "99999999999".
            return 0;
        }
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public int getPatch() {
        return patch;
    }

    public int getTest() {
        return test;
    }
}
