package com.dramevo.multiplayer.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.adapter.RecommendGameAdapter;
import com.dramevo.multiplayer.data.entity.RecommendGame;
import com.dramevo.multiplayer.data.sqlite.McVersion;
import com.dramevo.multiplayer.data.sqlite.manage.McVerManage;
import com.dramevo.multiplayer.util.FileMd5Util;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

/**
 * A recommended game's finished download is checked against the known checksums and copied to
 * the folder its row opens it from; with a wrong checksum nothing is kept and the row can't open it.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadRecommendGameReceiverTest {

    private String finishDownload(Application app, String content) throws Exception {
        File download = new File(Environment.getExternalStorageDirectory(), "PlayCrate/Download/game.apk");
        download.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(download);
        out.write(content.getBytes("UTF-8"));
        out.close();
        // the end of a download as DownloadGameTask broadcasts it
        app.sendBroadcast(new Intent("com.cd.minecraft.mclauncher.android.intent.action.Download.Recommend.Game.Finish")
                .setPackage(app.getPackageName()).putExtra("position", 0).putExtra("filePath", download.getPath()).putExtra("0", 10086));
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            List<Intent> sent = shadowOf(app).getBroadcastIntents();
            String last = sent.get(sent.size() - 1).getAction();
            if (last.endsWith("RecommendGameCopyFinish") || last.endsWith("RecommendVersionCopyFailed")) {
                return last;
            }
            Thread.sleep(10);
        }
        return null;
    }

    /** Taps the open button of the game's row, as after a copy the screens mark it downloaded. */
    private Intent openFromRow(Activity activity) {
        PreferenceHelper.getInstance().putBoolean("isGameDownload0", true);
        RecommendGame game = new Gson().fromJson("{\"fileName\":\"game\",\"title\":\"Game\"}", RecommendGame.class);
        RecommendGameAdapter adapter = new RecommendGameAdapter(activity, Collections.singletonList(game),
                R.layout.list_recommend_game_item, null, null);
        View row = adapter.getView(0, null, new FrameLayout(activity));
        row.findViewById(R.id.tvDownload).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void checkedGameIsCopiedWhereItsRowOpensItAndAWrongOneIsDropped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File known = new File(app.getCacheDir(), "known.apk");
        FileOutputStream out = new FileOutputStream(known);
        out.write("a game".getBytes("UTF-8"));
        out.close();
        McVerManage.getInstance().addMcVersion(new McVersion(9L, "1.0.0", FileMd5Util.getFileMd5(known), null, "game", null, null, false));

        assertTrue(finishDownload(app, "a game").endsWith("RecommendGameCopyFinish"));
        Intent install = openFromRow(activity);
        File copied = new File(Environment.getExternalStorageDirectory(), "LanlaLin/RecommendGame/game.apk");
        assertTrue(copied.isFile());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(copied.getPath(), install.getData().getPath());

        copied.delete();
        assertTrue(finishDownload(app, "a broken game").endsWith("RecommendVersionCopyFailed"));
        assertFalse(copied.exists());
        assertNull(openFromRow(activity));
        assertFalse(PreferenceHelper.getInstance().getBoolean("isGameDownload0", true));
    }
}
