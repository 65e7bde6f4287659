/*
 * Shows EnterMiniGameFragment through its four-argument constructor and records what it reports to
 * OnEnterGameListener. A given Dispatch must reach onDone at once, with its fields mapped to the
 * callback's arguments, and the dialog must close. Without one, cancelling must report onDismiss
 * exactly once. A final test recreates the hosting activity while the dialog shows and checks that
 * it is not restored. JUnit makes a new instance per test, so the recorded calls and the dismiss
 * count start empty each time.
 */
package com.dramevo.multiplayer.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.entity.Dispatch;
import com.dramevo.multiplayer.data.entity.Realms;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** A handed-in dispatch (team, tribe war) goes straight to onDone; cancelling a search tells onDismiss. */
@RunWith(RobolectricTestRunner.class)
public class EnterMiniGameFragmentTest {

    /**
     * Each onDone call is kept as an Object[] of its seven arguments in order, so the whole call
     * can be compared with one assertArrayEquals.
     */
    private final List<Object> done = new ArrayList<>();
    private int dismissed;

    private final EnterMiniGameFragment.OnEnterGameListener listener = new EnterMiniGameFragment.OnEnterGameListener() {
        @Override
        public void onDone(String gameAddr, String userToken, String gameInfo, long timestamp, String superSwordName, String mapPath, String urlPath) {
            done.add(new Object[]{gameAddr, userToken, gameInfo, timestamp, superSwordName, mapPath, urlPath});
        }

        @Override
        public void onDismiss() {
            dismissed++;
        }
    };

    private EnterMiniGameFragment show(Dispatch dispatch, String gameType) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Realms realms = new Realms();
        realms.setGameName("Sky Wars");
        EnterMiniGameFragment fragment = new EnterMiniGameFragment(realms, 0, dispatch, listener);
        // The game type must be set before show, which is the point the fragment is added and its
        // view created.
        fragment.setGameType(gameType);
        fragment.show(activity.getSupportFragmentManager(), "EnterMiniGameFragment");
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void givenDispatchIsHandedToOnDone() {
        Dispatch dispatch = new Dispatch();
        dispatch.gAddr = "10.0.0.1:19132";
        dispatch.name = "Steve";
        dispatch.chatRoomId = "room1";
        dispatch.mapName = "map";
        dispatch.mapUrl = "http://maps/map.zip";
        EnterMiniGameFragment fragment = show(dispatch, "1001");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, done.size());
        // The mapping is gAddr to gameAddr, with no user token, and chatRoomId to gameInfo. The
        // timestamp is 0, name goes to superSwordName, mapName to mapPath and mapUrl to urlPath.
        assertArrayEquals(new Object[]{"10.0.0.1:19132", null, "room1", 0L, "Steve", "map", "http://maps/map.zip"}, (Object[]) done.get(0));
        // After handing the dispatch on, the fragment has closed itself without any click, and
        // onDismiss was not called.
        assertFalse(fragment.isAdded());
        assertEquals(0, dismissed);
    }

    @Test
    public void cancelTellsOnDismiss() {
        // With no dispatch and a game type that is not a number, the fragment stays open, which
        // leaves the cancel button to press.
        EnterMiniGameFragment fragment = show(null, "not-a-type");
        fragment.getView().findViewById(R.id.btnEnterMiniGameCancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(fragment.isAdded());
        assertEquals(1, dismissed);
        assertEquals(0, done.size());
    }

    @Test
    public void searchShowingWhenThePageIsRecreatedClosesInsteadOfCrashing() {
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        // No dispatch is given here, so the fragment is still open and searching when the activity
        // is recreated.
        EnterMiniGameFragment fragment = new EnterMiniGameFragment(new Realms(), 0, null, listener);
        fragment.setGameType("not-a-type");
        fragment.show(page.get().getSupportFragmentManager(), "EnterMiniGameFragment");
        shadowOf(Looper.getMainLooper()).idle();

        // Recreating the activity makes the fragment manager try to restore its fragments. This
        // test passes only if that does not throw and nothing is found under the tag afterwards.
        page.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(page.get().getSupportFragmentManager().findFragmentByTag("EnterMiniGameFragment"));
    }
}
