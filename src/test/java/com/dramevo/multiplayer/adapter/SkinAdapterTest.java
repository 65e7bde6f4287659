/*
 * Drives a market skin from tap to wear through SkinAdapter, using Robolectric's download manager
 * and broadcasts. The row's button enqueues a download and keeps its id under the skin's id plus
 * name. The test then fills the request's destination file, marks the request successful and sends
 * the completion broadcast. It waits on the main looper for the final Tools_Un_Zip_Successful
 * broadcast and checks that the skin file now sits in the game's skin folder. It then reads the
 * button through fresh rows to see its label go from use to in use.
 */
package com.dramevo.multiplayer.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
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
import com.dramevo.multiplayer.data.sqlite.WebSkinItem;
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

/**
 * A market skin: its row downloads it through the system download manager, the app's download
 * receiver puts the finished file among the game's skins, and the row then puts it on.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinAdapterTest {

    @Test
    public void downloadedSkinIsPutInPlaceAndWorn() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports an active Wi-Fi connection, so any connectivity check made before downloading
        // sees a network.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Parsed from JSON like a server reply. Id 5 and name Hero give the preference key 5Hero
        // that is read below.
        WebSkinItem skin = new Gson().fromJson("{\"id\":5,\"name\":\"Hero\",\"size\":4,\"downLoadUrl\":\"http://127.0.0.1/hero.png\"}", WebSkinItem.class);
        SkinAdapter adapter = new SkinAdapter(activity, Collections.singletonList(skin), R.layout.list_market_item);

        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Robolectric numbers downloads from 0, the system from 1
        downloads.enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1/other")));
        ((Button) adapter.getView(0, null, new FrameLayout(activity)).findViewById(R.id.btnMarketAction)).performClick();
        // The tap is expected to have stored its download id under 5Hero.
        long id = PreferenceHelper.getInstance().getLong("5Hero", -1L);
        DownloadManager.Request request = shadowOf(downloads).getRequest(id);
        // Writes a few bytes where the download manager would have saved the file, so a real file
        // exists at that path.
        FileOutputStream out = new FileOutputStream(shadowOf(request).getDestination().getPath());
        out.write("png".getBytes("UTF-8"));
        out.close();
        // Marks the request finished, which is what a status query by its id then reports.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The broadcast is aimed at this app's package and carries the same id that was stored
        // under 5Hero.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(activity.getPackageName())
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        File worn = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftSkin/Hero.png");
        // Polls for up to 5 seconds, advancing the main looper 50 ms at a time and sleeping 10 ms
        // so work off the main thread can finish. A timeout simply falls through to the file
        // check.
        long end = System.currentTimeMillis() + 5000;
        while (!lastBroadcast(activity).endsWith("Tools_Un_Zip_Successful") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(worn.isFile());

        // A newly built row reads the skin's current state, so its label must now offer use.
        Button button = (Button) adapter.getView(0, null, new FrameLayout(activity)).findViewById(R.id.btnMarketAction);
        assertEquals(activity.getString(R.string.use), button.getText().toString());
        // Wearing the skin stores the same 5Hero key as the current skin.
        button.performClick();
        assertEquals("5Hero", PreferenceHelper.getInstance().getCurrentSkin());
        assertEquals(activity.getString(R.string.useEd),
                ((Button) adapter.getView(0, null, new FrameLayout(activity)).findViewById(R.id.btnMarketAction)).getText().toString());
    }

    /**
     * Returns the action of the most recent broadcast the application sent. The list is never
     * empty here, because the completion broadcast is sent before the first call.
     */
    private static String lastBroadcast(Activity activity) {
        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        return sent.get(sent.size() - 1).getAction();
    }
}
