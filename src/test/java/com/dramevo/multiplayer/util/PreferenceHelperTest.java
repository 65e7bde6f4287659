/*
 * Checks that PreferenceHelper's generic put stores each value under its own type, so the typed
 * getters read it back. Also checks that cached super-player pages are picked by the default
 * locale, with en_US as the fallback.
 */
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
    public void valuesStoredThroughPutAreReadBackUnderTheirOwnType() {
        PreferenceHelper prefs = PreferenceHelper.getInstance();
        // LoadAllProps stamps its fetch time this way; the expiry check reads it as a long.
        prefs.put("loadTotalHonor", System.currentTimeMillis());
        // A stamp of now is less than a day old, so the flag reads false.
        assertFalse(ToastUtils2.isFlagSet("loadTotalHonor"));
        // UnreadCountListener stores the count this way; HomeActivity reads it as an int.
        prefs.put("chat.message.unread.number", 3);
        assertEquals(3, prefs.getUnreadCount("chat.message.unread.number"));
        // The Boolean must come back through isAdEnabled as true.
        prefs.put("isShowAd", Boolean.TRUE);
        assertTrue(prefs.isAdEnabled());
    }

    @Test
    public void cachedPagesFallBackToEnglishAndUnknownGameGivesNone() {
        Locale before = Locale.getDefault();
        // Under Germany's locale, only g1008 has a de_DE entry.
        Locale.setDefault(Locale.GERMANY);
        try {
            PreferenceHelper prefs = PreferenceHelper.getInstance();
            prefs.setSuperPlayerPage("{\"g1005\":{\"en_US\":[{},{}]},\"g1008\":{\"de_DE\":[{}],\"en_US\":[{},{}]}}");
            // g1005 has only en_US, with 2 entries. g1008's single de_DE entry wins over its 2
            // en_US ones. g9999 is absent, which gives null.
            assertEquals(2, prefs.getCachedPages("g1005").size());
            assertEquals(1, prefs.getCachedPages("g1008").size());
            assertNull(prefs.getCachedPages("g9999"));
        } finally {
            // Restores the JVM-wide default so later tests keep their locale.
            Locale.setDefault(before);
        }
    }
}
