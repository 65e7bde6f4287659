package com.dramevo.multiplayer.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PreferenceHelperTest {

    @Test
    public void fetchTimeStoredThroughPutExpiresAfterADay() {
        PreferenceHelper prefs = PreferenceHelper.getInstance();
        String key = "loadTotalHonor";
        prefs.put(key, 0L);
        assertTrue(ToastUtils2.isFlagSet(key));
        prefs.put(key, System.currentTimeMillis());
        assertFalse(ToastUtils2.isFlagSet(key));
        prefs.put(key, System.currentTimeMillis() - 2 * 86400000L);
        assertTrue(ToastUtils2.isExpired(key));
    }

    @Test
    public void cachedPagesFallBackToEnglishAndUnknownGameGivesNone() {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            PreferenceHelper prefs = PreferenceHelper.getInstance();
            prefs.setSuperPlayerPage("{\"g1005\":{\"en_US\":[{},{}]},\"g1008\":{\"de_DE\":[{}],\"en_US\":[{},{}]}}");
            assertEquals(2, prefs.getCachedPages("g1005").size());
            assertEquals(1, prefs.getCachedPages("g1008").size());
            assertNull(prefs.getCachedPages("g9999"));
        } finally {
            Locale.setDefault(before);
        }
    }
}
