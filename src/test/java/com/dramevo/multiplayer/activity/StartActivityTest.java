/*
 * Starts the launcher and waits up to 10 s for the settings it loads to reach the shared
 * preferences. isShowRecommendGame is the sign: it reads true when unset, so only a loaded value
 * of false ends the wait early and passes.
 */
package com.dramevo.multiplayer.activity;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dramevo.multiplayer.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The launcher loads the app's settings (LoadAppConfigTask) into the preferences the screens read. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void launcherLoadsTheAppSettings() throws Exception {
        Robolectric.buildActivity(StartActivity.class).create();
        long end = System.currentTimeMillis() + 10000;
        // idleFor moves the main looper's clock 50 ms per round so delayed posts also run.
        while (PreferenceHelper.getInstance().getBoolean("isShowRecommendGame", true) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertFalse(PreferenceHelper.getInstance().getBoolean("isShowRecommendGame", true));
    }
}
