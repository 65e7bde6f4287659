/*
 * Runs a market map through download, unpacking and room choice with no real network. Connected
 * Wi-Fi is faked and a user id set, and the row's action button is clicked to enqueue the
 * download. The test then writes the zip the download would have produced, marks the request
 * successful and broadcasts completion. It waits for the app's last broadcast to report a
 * successful unzip, checks the world under the map's name, and clicks the row again to pick the
 * map, which finishes the activity and posts a notification.
 */
package com.dramevo.multiplayer.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;
import android.widget.FrameLayout;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.minecraft.mceditor.io.LevelDataConverter;
import com.dramevo.multiplayer.activity.SpringboardActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.sqlite.WebMapItem;
import com.dramevo.multiplayer.fragment.CreateRoomFragmentTest;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A market map: its row downloads it through the system download manager, the app's download
 * receiver unpacks it among the game's worlds under the map's name, and the row then picks it for
 * a new room.
 */
@RunWith(RobolectricTestRunner.class)
public class MapAdapterTest {

    @Test
    public void downloadedMapIsUnpackedAndPickedForARoom() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Sets a user id on the shared AccountCenter; the finally block clears it so later tests
        // start without it.
        AccountCenter.NewInstance().setUserId(7L);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connected Wi-Fi is set as the active network, so the row finds a network when it starts
        // the download.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WebMapItem map = new Gson().fromJson("{\"id\":3,\"name\":\"Valley\",\"size\":10,\"type\":1,\"version\":2,"
                + "\"downLoadUrl\":\"http://127.0.0.1/valley.zip\"}", WebMapItem.class);
        MapAdapter adapter = new MapAdapter(activity, Collections.singletonList(map), R.layout.list_market_item);
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Robolectric numbers downloads from 0, the system from 1
        downloads.enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1/other")));

        try {
            ((Button) adapter.getView(0, null, new FrameLayout(activity)).findViewById(R.id.btnMarketAction)).performClick();
            // The row stores the download id under the map's id and name joined, 3 and Valley
            // giving 3Valley, and -1 means nothing was stored.
            long id = PreferenceHelper.getInstance().getLong("3Valley", -1L);
            DownloadManager.Request request = shadowOf(downloads).getRequest(id);
            // Writes the zip where the request said to, holding one level.dat inside a valley_v2
            // folder, so the world must end up under the map's name Valley rather than the
            // folder's name.
            ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(shadowOf(request).getDestination().getPath()));
            zip.putNextEntry(new ZipEntry("valley_v2/level.dat"));
            // The level.dat carries a different level name, and the read below expects Valley, so
            // unpacking rewrites it to the map's name.
            zip.write(CreateRoomFragmentTest.levelDat("valley by someone(多玩mc盒子授权发布)"));
            zip.closeEntry();
            zip.close();
            shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
            // setPackage addresses the completion broadcast to this app's own package, with the
            // download id as its extra.
            activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(activity.getPackageName())
                    .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            long end = System.currentTimeMillis() + 5000;
            // Unpacking runs asynchronously; the loop waits up to 5 s for the newest broadcast
            // action to end with Tools_Un_Zip_Successful.
            while (!lastBroadcast(activity).endsWith("Tools_Un_Zip_Successful") && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(10);
            }
            File world = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds/Valley");
            assertEquals("Valley", LevelDataConverter.read(new File(world, "level.dat")).getLevelName());

            ((Button) adapter.getView(0, null, new FrameLayout(activity)).findViewById(R.id.btnMarketAction)).performClick();
        } finally {
            // Runs even when an assert in the try block fails.
            AccountCenter.setObject(null);
        }

        assertTrue(activity.isFinishing());
        // The second click, which picks the map, sets this result code and finishes the activity.
        assertEquals(12580, shadowOf(activity).getResultCode());
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(12);
        // The notification's tap intent opens SpringboardActivity with the map name as its string
        // parameter.
        Intent page = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SpringboardActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("Valley", page.getStringExtra(SpringboardActivity.STRING_PARAM));
        // The picked map name is also saved in preferences under selectMapName.
        assertEquals("Valley", PreferenceHelper.getInstance().getString("selectMapName"));
    }

    private static String lastBroadcast(Activity activity) {
        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        // Reads the newest intent the application sent. The test's own completion broadcast is
        // always in the list, so it is never empty here.
        return sent.get(sent.size() - 1).getAction();
    }
}
