/*
 * Checks GameDataManager's region table and AppSettings' stored region. A saved region list has no
 * effect until load() is called, and reset() empties the table again. The current region is read
 * back from the JSON most recently stored.
 */
package gamedata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RegionStateTest {

    private static final String REGIONS = "[{\"id\":100301,\"name\":\"A\",\"hallEnter\":\"http://a.example:9001/\"},"
            + "{\"id\":100302,\"name\":\"B\",\"hallEnter\":\"http://b.example:9001/\"}]";

    @Test
    public void regionAddressComesFromTheSavedListOnceLoaded() {
        Context app = RuntimeEnvironment.getApplication();
        GameDataManager manager = GameDataManager.getInstance(app);
        // Reset first because getInstance returns a shared manager that an earlier test may
        // already have loaded.
        manager.reset();
        AppSettings.getInstance(app).saveRegionList(REGIONS);
        assertFalse(manager.isLoaded());
        // Saving the list alone leaves the manager unloaded, so no address is found yet.
        assertNull(manager.getRegionAddress(100302));

        manager.load();
        assertTrue(manager.isLoaded());
        assertEquals("http://b.example:9001/", manager.getRegionAddress(100302));
        // An id that is not in the list gives null.
        assertNull(manager.getRegionAddress(1));

        manager.reset();
        assertFalse(manager.isLoaded());
        assertNull(manager.getRegionAddress(100302));
    }

    @Test
    public void currentRegionIsTheOneLastStored() {
        AppSettings settings = AppSettings.getInstance(RuntimeEnvironment.getApplication());
        settings.setRegion(null);
        // A null stored region reads back as 0.
        assertEquals(0, settings.getRegion());
        settings.setRegionId(100302);
        settings.setRegion("{\"id\":100302,\"name\":\"B\"}");
        // The id parsed from the stored JSON, 100302, is what getRegion returns.
        assertEquals(100302, settings.getRegion());
        assertEquals(100302, settings.getRegionId());
    }
}
