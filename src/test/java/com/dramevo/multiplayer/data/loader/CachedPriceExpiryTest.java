/*
 * Checks that LoadTribeTerritoryPriceTask serves the prices stored in PreferenceHelper only while
 * the timestamp under KEY is less than a day old. It ages that timestamp by hand and calls
 * doInBackground directly.
 */
package com.dramevo.multiplayer.data.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dramevo.multiplayer.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CachedPriceExpiryTest {

    /**
     * Preference key holding when the prices were stored, in milliseconds; writing it directly is
     * how the test ages the stored prices.
     */
    private static final String KEY = "loadTribeTerritoryPrice";

    @Test
    public void storedPricesServeForADayAndAreRefusedAfterIt() {
        PreferenceHelper prefs = PreferenceHelper.getInstance();
        prefs.putTribeTerritoryPrices("[{},{}]");

        // One hour back (3 600 000 ms) is inside the day, so the stored array of two objects comes
        // back as two prices.
        prefs.putLong(KEY, System.currentTimeMillis() - 3600000L);
        assertEquals(2, new LoadTribeTerritoryPriceTask(null).doInBackground().size());

        // Older than a day: the server is asked again; with no server the stored pair is not used.
        prefs.putLong(KEY, System.currentTimeMillis() - 2 * 86400000L);
        assertTrue(new LoadTribeTerritoryPriceTask(null).doInBackground().isEmpty());
    }
}
