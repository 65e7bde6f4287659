/*
 * Opens the recommended-games list from the Me tab against a StubServer on this class's port. It
 * starts the first game's download and waits until that row's button changes from its download
 * label to the open label. The kept file's bytes are then compared with what the server serves.
 * Tapping open must start an ACTION_VIEW on that same file. Work that finishes off the main thread
 * is reached by polling through downloadButton.
 */
package com.dramevo.multiplayer.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.template.TemplateActivity;
import com.dramevo.multiplayer.webapi.ServerHost;
import com.dramevo.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * Me, then recommended games: a game the stand-in lists is downloaded from it, and the receiver
 * copies it to the folder its row opens it from. The Config gives the class a sandbox of its own,
 * so the web API reads this class's port.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dramevo.multiplayer.recommendgames")
public class DownloadRecommendGameReceiverTest {

    /**
     * Shared by the static block below and by StubServer.start in setUp.
     */
    static final int PORT = 18137;

    static {
        System.setProperty(ServerHost.PROPERTY, "http://127.0.0.1:" + PORT);
    }

    @Before
    public void setUp() throws Exception {
        StubServer.start(PORT);
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * Polls for up to 10 s. Each pass advances the main looper by 100 ms, then, once the adapter
     * has rows, builds row 0 and reads its tvDownload text. If the text never matches it returns
     * the last button seen, or null when the list stayed empty, so a timeout shows up at the
     * caller's next step.
     */
    private static TextView downloadButton(ListView list, String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        TextView button = null;
        while (System.currentTimeMillis() < end) {
            // idleFor also moves the looper clock forward, so posts delayed by up to 100 ms run as
            // well.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (list.getAdapter().getCount() > 0) {
                // getView with a null convertView inflates a fresh row from the adapter's current
                // data, so a changed label shows without a ListView layout pass.
                button = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvDownload);
                if (button.getText().toString().equals(text)) {
                    break;
                }
            }
            Thread.sleep(10);
        }
        return button;
    }

    @Test
    public void recommendedGameIsDownloadedAndKeptWhereItsRowOpensIt() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rbMe).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.rlRecommend).performClick();
        // The click only records an intent, so the test builds TemplateActivity from it to get the
        // page.
        TemplateActivity page = Robolectric.buildActivity(TemplateActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ListView list = (ListView) page.findViewById(R.id.lvRecommendGame);

        // The label carrying the size "20M" is the first row's state before download.
        downloadButton(list, page.getString(R.string.recommend_download_game, "20M")).performClick();
        // Once the open label shows, the download and the copy into the kept folder are done.
        TextView open = downloadButton(list, page.getString(R.string.map_open));
        File kept = new File(Environment.getExternalStorageDirectory(), "LanlaLin/RecommendGame/blockfarm.apk");
        // The kept file must hold exactly the bytes the stub serves for this game.
        assertEquals("recommended game Block Farm", new String(Files.readAllBytes(kept.toPath()), "UTF-8"));
        open.performClick();
        Intent install = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(kept.getPath(), install.getData().getPath());
    }
}
