/*
 * Checks ApkVersion's parsing of version names into major, minor, patch and test numbers,
 * including null and short names.
 */
package com.dramevo.minecraft.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The version numbers EnterGameUtils compares a room's game version by. */
public class ApkVersionTest {

    @Test
    public void versionNameSplitsIntoFourNumbers() {
        // A leading "v" is skipped, and the four dot-separated parts fill the fields in order.
        ApkVersion v = ApkVersion.fromVersionString("v1.2.13.5");
        assertEquals(1, v.getMajor());
        assertEquals(2, v.getMinor());
        assertEquals(13, v.getPatch());
        assertEquals(5, v.getTest());
        assertEquals("5", ApkVersion.forthPart("1.2.13.5"));
        // With only three parts there is no fourth, and null is returned.
        assertNull(ApkVersion.forthPart("1.2.13"));
    }

    @Test
    public void missingGameReadsAsZeroVersion() {
        // A null name yields zeros instead of an exception.
        ApkVersion none = ApkVersion.fromVersionString(null);
        assertEquals(0, none.getMajor());
        assertEquals(0, none.getMinor());
        // Parts that are missing read as 0, so "1.1" has a patch of 0.
        ApkVersion shortName = ApkVersion.fromVersionString("1.1");
        assertEquals(1, shortName.getMinor());
        assertEquals(0, shortName.getPatch());
    }
}
