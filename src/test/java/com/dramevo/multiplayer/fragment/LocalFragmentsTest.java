/*
 * Robolectric tests of the region dialog and the region setting page, run against StubServer on a
 * fixed local port. The static block points ServerHost at that port when the class loads, and each
 * test starts the server in setUp and stops it in tearDown. Host records the last string
 * interaction so the dialog's hand-back can be checked. The tests call idle on the main looper by
 * hand, because the looper's queued work, such as fragment transactions, posted results and
 * dismissal, only runs when they do.
 */
package com.dramevo.multiplayer.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.webapi.ServerHost;
import com.dramevo.stubserver.StubServer;
import com.lanlalin.game.entity.Region;

import gamedata.AppSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The region screens: the dialog fetches the regions, makes the first current and hands the check
 * back to its host; the setting page lists the saved regions and ends with 123 once a change is
 * confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalFragmentsTest {

    private static final int PORT = 18089;

    static {
        // Set in a static initializer so the property is in place before setUp or any test builds
        // a client.
        System.setProperty(ServerHost.PROPERTY, "http://127.0.0.1:" + PORT);
    }

    public static class Host extends FragmentActivity implements FragmentInteractionListener {
        /**
         * Stays null until the dialog reports back; the test asserts null before the confirm click
         * to prove the click caused it.
         */
        String interaction;

        @Override
        public void onFragmentInteraction(Uri uri) {
        }

        @Override
        public void onFragmentInteraction(String name) {
            interaction = name;
        }
    }

    @Before
    public void setUp() throws Exception {
        StubServer.start(PORT);
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void listsTheServerRegionsAndConfirmsToTheHost() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // Region id 0 before showing, so reading 1 afterwards shows the dialog itself stored the
        // fetched region's id.
        AppSettings.getInstance(host).setRegionId(0);
        LocalDialogFragment dialog = LocalDialogFragment.newInstance();
        dialog.show(host.getSupportFragmentManager(), null);
        // Runs the pending show transaction, without which getView() would still be null.
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = (ListView) dialog.getView().findViewById(R.id.lvLocal);
        long end = System.currentTimeMillis() + 5000;
        // The region fetch finishes off the main thread and posts its result, so this polls every
        // 5 ms for up to 5 seconds; if nothing arrives, the assertEquals below fails instead of
        // the test hanging.
        while (list.getAdapter().getCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("local", ((Region) list.getAdapter().getItem(0)).getName());
        assertEquals(1, AppSettings.getInstance(host).getRegionId());

        assertNull(host.interaction);
        dialog.getView().findViewById(R.id.btnSure).performClick();
        // Lets the click's dismissal and callback run before the host's recorded interaction is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("NewGameFragmentId", host.interaction);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void settingPageListsSavedRegionsAndEndsOnConfirmedChange() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppSettings.getInstance(activity).setRegionId(1);
        // The page reads the saved JSON list rather than the server, so the two rows are there as
        // soon as the view exists and no polling is needed.
        AppSettings.getInstance(activity).saveRegionList("[{\"id\":1,\"name\":\"East\"},{\"id\":2,\"name\":\"West\"}]");
        LocalFragment fragment = new LocalFragment();
        // commitNow makes the view exist synchronously, so getView() below is non-null.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = (ListView) fragment.getView().findViewById(R.id.lvLocal);
        assertEquals(2, list.getAdapter().getCount());

        // Tapping row 1 (id 2) only opens a confirm dialog; the id stays 1 until btnSure is
        // clicked, then becomes 2 and the activity finishes with result 123.
        list.getAdapter().getView(1, null, list).performClick();
        assertEquals(1, AppSettings.getInstance(activity).getRegionId());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSure).performClick();
        assertEquals(2, AppSettings.getInstance(activity).getRegionId());
        assertEquals(123, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
