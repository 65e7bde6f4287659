package com.dramevo.multiplayer.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.sqlite.LocalToolsItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Picking a local world for a new room tells the user by notification 12 and closes the list. */
@RunWith(RobolectricTestRunner.class)
public class ToolsAdapterTest {

    @Test
    public void pickingAWorldNotifiesAndFinishes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AccountCenter.NewInstance().setUserId(7L);
        LocalToolsItem item = new LocalToolsItem();
        item.setId(3L);
        item.setLevelName("My world");
        item.setSize(10L);
        item.setVersion(1);
        ToolsAdapter adapter = new ToolsAdapter(activity, new ArrayList<LocalToolsItem>(), 0);

        try {
            new ToolsAdapter$4(adapter, item).onClick(null);
        } finally {
            AccountCenter.setObject(null);
        }

        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(12);
        assertEquals(activity.getString(R.string.createRoom), shadowOf(notification).getContentTitle().toString());
        assertEquals("My world", shadowOf(notification).getContentText().toString());
        assertTrue(activity.isFinishing());
    }
}
