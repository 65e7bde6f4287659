/*
 * Robolectric tests of how MiniGameIntroductionFragment uses its cached introduction. A cache
 * whose timestamp is current fills the page at once, and a missing locale falls back to en_US. A
 * cache stamped seven hours back is fetched again and the server's answer overwrites it. The host
 * property is set only if no earlier class set it, and the server port is parsed from whatever
 * value is in force, so this class follows the host chosen by any class that ran before it in the
 * same JVM. The server runs once for the whole class.
 */
package com.dramevo.multiplayer.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.template.TemplateActivity;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.webapi.ServerHost;
import com.dramevo.stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

/** The introduction page: a fresh cached copy fills it at once; a stale one is loaded again. */
@RunWith(RobolectricTestRunner.class)
public class MiniGameIntroductionFragmentTest {

    static {
        // Keeps a host already set by another class, since the property is JVM-wide.
        if (System.getProperty(ServerHost.PROPERTY) == null) {
            System.setProperty(ServerHost.PROPERTY, "http://127.0.0.1:18094");
        }
    }

    /**
     * Cached JSON keyed by game type, then locale, then a title and a list of items.
     */
    private static final String INTRO = "{\"tribe\":{\"en_US\":{\"title\":\"Tribes\",\"items\":["
            + "{\"title\":\"Join\",\"content\":\"Ask a chief.\"},{\"title\":\"War\",\"content\":\"Fight.\"}]}}}";

    @BeforeClass
    public static void startServer() throws Exception {
        String server = System.getProperty(ServerHost.PROPERTY);
        StubServer.start(Integer.parseInt(server.substring(server.lastIndexOf(':') + 1)));
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    private static TemplateActivity open(String gameType) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("GameType", gameType);
        TemplateUtils.startTemplate(caller, MiniGameIntroductionFragment.class, "title", args);
        return Robolectric.buildActivity(TemplateActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    @Test
    public void freshCacheInOtherLanguageFallsBackToEnglish() {
        Locale before = Locale.getDefault();
        // The French locale is set only while the page opens and is restored in finally; INTRO has
        // no French entry, so the en_US title and items must appear.
        Locale.setDefault(Locale.FRANCE);
        PreferenceHelper.getInstance().setMiniGameIntroduction(INTRO);
        // A timestamp of now marks the cache fresh, so the page fills without a server call and
        // the assertions need no waiting.
        PreferenceHelper.getInstance().putLong("loadMiniGameIntroduction", System.currentTimeMillis());
        TemplateActivity page;
        try {
            page = open("tribe");
        } finally {
            Locale.setDefault(before);
        }
        assertEquals("Tribes", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
        ListView list = (ListView) page.findViewById(R.id.lv);
        assertEquals(2, list.getAdapter().getCount());
        TextView content = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tvIntroductionContent);
        assertEquals("Fight.", content.getText().toString());
    }

    @Test
    public void staleCacheIsLoadedAgainAndReplacedByTheServerAnswer() throws Exception {
        PreferenceHelper.getInstance().setMiniGameIntroduction(INTRO);
        // Seven hours back (7 × 3600000 ms) makes the cache stale, so opening the page triggers a
        // reload.
        PreferenceHelper.getInstance().putLong("loadMiniGameIntroduction", System.currentTimeMillis() - 7 * 3600000L);
        open("tribe");
        // The stand-in server's answer is stored in place of the stale copy.
        for (int i = 0; i < 500 && "Tribes".equals(PreferenceHelper.getInstance().getMiniGameIntroduction("tribe").getTitle()); i++) {
            // The poll runs up to 500 rounds of 10 ms while the stored title is still the cached
            // "Tribes".
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("Clans", PreferenceHelper.getInstance().getMiniGameIntroduction("tribe").getTitle());
    }
}
