/*
 * Checks that a launch intent carrying isActivity travels from StartActivity through HomeActivity
 * to ActivityOnlineActivity, and that the events screen then fills from a local StubServer. Each
 * hop is replayed by hand: the intent the previous screen started is read from its shadow and used
 * to build the next screen. setUp swaps the server address property in, and tearDown puts back
 * whatever was there before.
 */
package com.dramevo.multiplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.webapi.ServerHost;
import com.dramevo.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URL;
import java.time.Duration;

/** A launcher intent with isActivity (a push's extras) opens the events screen through the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dramevo.multiplayer.data.entity.activity")
public class ActivityOnlineFromLauncherTest {

    private static final int PORT = 18190;

    /**
     * The server property as found before setUp, or null if it was unset; only a non-null value is
     * written back.
     */
    private String otherServer;

    @Before
    public void setUp() throws Exception {
        otherServer = System.getProperty(ServerHost.PROPERTY);
        System.setProperty(ServerHost.PROPERTY, "http://127.0.0.1:" + PORT);
        StubServer.start(PORT);
    }

    @After
    public void tearDown() {
        StubServer.stop();
        if (otherServer != null) {
            System.setProperty(ServerHost.PROPERTY, otherServer);
        }
    }

    @Test
    public void launcherWithIsActivityShowsTheStandInsEvents() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class, new Intent().putExtra("isActivity", true)).create().get();
        Intent toHome = shadowOf(start).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, toHome).setup().get();
        Intent toEvents = null;
        // Drains every intent the home screen started and keeps the last one aimed at the events
        // screen, since other intents may come before it in the queue.
        for (Intent next = shadowOf(home).getNextStartedActivity(); next != null; next = shadowOf(home).getNextStartedActivity()) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(ActivityOnlineActivity.class.getName())) {
                toEvents = next;
            }
        }
        assertTrue(toEvents != null);
        ActivityOnlineActivity events = Robolectric.buildActivity(ActivityOnlineActivity.class, toEvents).setup().get();
        ViewPager pager = (ViewPager) events.findViewById(R.id.vpActivity);
        // The tab list comes from the server, so the pager gets its adapter only after the reply
        // is handled. idleFor moves the main looper's clock 100 ms per round so delayed posts run
        // too, for up to 8 s of real time.
        long end = System.currentTimeMillis() + 8000;
        while (pager.getAdapter() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
        assertTrue(pager.getAdapter() != null);
        // Two pages, with the title taken from the first tab as StubServer serves it.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Sign-in week", ((TextView) events.findViewById(R.id.tvTitle)).getText().toString());
        // the page is the stand-in's own
        shadowOf(Looper.getMainLooper()).idle();
        String page = shadowOf((WebView) events.findViewById(R.id.wvActivity)).getLastLoadedUrl();
        assertEquals("http://127.0.0.1:" + PORT + "/activity/sign-in", page);
        // Fetches the loaded URL directly, which shows the server really serves that page with the
        // matching heading and not just that the WebView was pointed at it.
        assertTrue(new String(new URL(page).openStream().readAllBytes(), "UTF-8").contains("<h2>Sign-in week</h2>"));
    }
}
