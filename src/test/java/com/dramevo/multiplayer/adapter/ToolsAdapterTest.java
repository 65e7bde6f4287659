/*
 * Checks the My resource flow for picking a local world as a new room's map. A world is prepared,
 * LoadTools lists it, and the adapter's UseMapListener is fired directly on that item. The test
 * then expects the map version stored in preferences, notification 12 titled with create room and
 * the world's name, and the hosting activity finishing. Finally it launches SpringboardActivity
 * from the notification's saved intent and checks that the create page shows the world.
 */
package com.dramevo.multiplayer.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.activity.SpringboardActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.loader.LoadTools;
import com.dramevo.multiplayer.data.sqlite.LocalToolsItem;
import com.dramevo.multiplayer.fragment.CreateRoomFragmentTest;
import com.dramevo.multiplayer.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Using a local world for a new room (My resource): the world is kept as the room's map with its
 * version, notification 12 tells the user, the list closes, and the notification opens the create
 * page on that world.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolsAdapterTest {

    @Test
    public void usingAWorldOpensTheCreatePageOnIt() throws Exception {
        CreateRoomFragmentTest.world("w1", "Meadow");
        // LoadTools runs as an async task, and get blocks until its list of local items is ready,
        // with the prepared world first.
        List<LocalToolsItem> items = new LoadTools(RuntimeEnvironment.getApplication(), 0, null).execute().get();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AccountCenter.NewInstance().setUserId(7L);
        // The adapter's own list stays empty, because the listener is given the item itself.
        ToolsAdapter adapter = new ToolsAdapter(activity, new ArrayList<LocalToolsItem>(), 0);

        // A null view is passed, so the listener is expected to need only its adapter and item.
        new ToolsAdapter.UseMapListener(adapter, items.get(0)).onClick(null);

        assertEquals(8, PreferenceHelper.getInstance().getInt("selectMapVersion", 0));
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(12);
        assertEquals(activity.getString(R.string.createRoom), shadowOf(notification).getContentTitle().toString());
        assertEquals("Meadow", shadowOf(notification).getContentText().toString());
        assertTrue(activity.isFinishing());

        // Robolectric keeps the intent a PendingIntent wraps, so it can be started as if the
        // notification were tapped.
        Intent page = shadowOf(notification.contentIntent).getSavedIntent();
        SpringboardActivity create = Robolectric.buildActivity(SpringboardActivity.class, page).setup().get();
        assertEquals("Meadow", ((TextView) create.findViewById(R.id.tvRoomMap)).getText().toString());
        assertEquals(activity.getString(R.string.createRoom), ((TextView) create.findViewById(R.id.tvSpringboardTitle)).getText().toString());
    }
}
