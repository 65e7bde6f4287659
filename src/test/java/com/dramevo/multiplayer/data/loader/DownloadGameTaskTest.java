/*
 * Calls DownloadGameTask.onPostExecute directly, once with success and once with failure, and
 * records the intents it broadcasts through a context wrapper that keeps them instead of sending
 * them.
 */
package com.dramevo.multiplayer.data.loader;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A recommended game's download ends with the broadcasts DownloadRecommendGameReceiver acts on. */
@RunWith(RobolectricTestRunner.class)
public class DownloadGameTaskTest {

    @Test
    public void endSendsRecommendGameResultUnderPosition() {
        final List<Intent> sent = new ArrayList<>();
        // The wrapper returns itself as the application context, so a task that broadcasts through
        // getApplicationContext still lands in sent.
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public Context getApplicationContext() {
                return this;
            }

            @Override
            public void sendBroadcast(Intent intent) {
                sent.add(intent);
            }
        };
        // Positions 3 and 4 end with true and false in that order, so sent holds the finish intent
        // first and the failure intent second.
        new DownloadGameTask(context, "http://localhost/g.apk", 3, "/sdcard/g.apk").onPostExecute(true);
        new DownloadGameTask(context, "http://localhost/g.apk", 4, "/sdcard/h.apk").onPostExecute(false);
        Intent finish = sent.get(0);
        assertEquals("com.cd.minecraft.mclauncher.android.intent.action.Download.Recommend.Game.Finish", finish.getAction());
        assertEquals(3, finish.getIntExtra("position", -1));
        // The result code is stored under the position turned into a string, "3" here. A finish
        // carries 10086 plus the file path, and a failure carries 12580 under "4".
        assertEquals(10086, finish.getIntExtra("3", 0));
        assertEquals("/sdcard/g.apk", finish.getStringExtra("filePath"));
        Intent failure = sent.get(1);
        assertEquals("com.cd.minecraft.mclauncher.android.intent.action.Download.Recommend.Game.Failure", failure.getAction());
        assertEquals(12580, failure.getIntExtra("4", 0));
    }
}
