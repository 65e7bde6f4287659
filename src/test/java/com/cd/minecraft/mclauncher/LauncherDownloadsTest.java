/*
 * Each test starts the local StubServer on PORT, resets the app's content-provider store, reports
 * a connected Wi-Fi network and uses up download id 0, then opens one launcher screen and waits
 * for its list to load from the server. Downloads are finished by completeSystemDownload, which
 * plays the system's role, and the test then waits for the app's receiver to install the file
 * where the game looks for it. waitFor is the one synchronisation point: it runs queued
 * main-thread work between checks and fails the test after ten seconds.
 */
package com.cd.minecraft.mclauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.fragment.SkinDownloadFragment;
import com.cd.minecraft.mclauncher.provider.contentprovider.ProviderUtils;
import com.cd.minecraft.mclauncher.utils.DownloadManagerPro;
import com.cd.minecraft.mclauncher.utils.PrefUtils;
import com.cd.minecraft.mclauncher.utils.ServerManager;
import com.cloudatlasoft.mcpelauncher.LauncherAppActivity;
import com.dramevo.minecraft.mceditor.io.LevelDataConverter;
import com.dramevo.multiplayer.webapi.ServerHost;
import com.dramevo.stubserver.StubServer;

import net.zhuoweizhang.mcpelauncher.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * The older launcher's downloads against the stand-in server: lists fetched through the store,
 * downloads handed on to Android's DownloadManager (here the test does the system's part: it
 * fetches the file the request names, marks it done and broadcasts the completion) and installed
 * by the app's download receiver. The Config gives the test a sandbox of its own, so the launcher's
 * server addresses are read with the stand-in's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.cd.minecraft.mclauncher.provider")
public class LauncherDownloadsTest {

    /**
     * Shared by the server address below and StubServer.start.
     */
    static final int PORT = 18160;

    static {
        // Set in a static block so every server address the app builds during any test points at
        // the local server.
        System.setProperty(ServerHost.PROPERTY, "http://127.0.0.1:" + PORT);
    }

    /** Hosts a launcher fragment that no screen of the app hosts. */
    public static class Host extends FragmentActivity implements OnFragmentInteractionListener {
        /**
         * Both callbacks ignore their arguments; the class only has to be a FragmentActivity that
         * fragments can attach to.
         */
        @Override
        public void onFragmentInteraction(Uri uri) {
        }

        @Override
        public void onFragmentInteraction(String id) {
        }
    }

    private Application app;

    @Before
    public void setUp() throws Exception {
        // Stopped in tearDown so the next test can bind the same port.
        StubServer.start(PORT);
        // the store is kept for the app's life; each test has an app of its own
        ProviderUtils store = ReflectionHelpers.getStaticField(ProviderUtils.class, "instance");
        // Closes the database of a store left by an earlier test before the field is cleared.
        if (store != null) {
            store.getDatabase().close();
        }
        ReflectionHelpers.setStaticField(ProviderUtils.class, "instance", null);
        app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network, so the app sees the device as online.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // the system numbers its downloads from 1; the shadow's first is 0, which the app takes for none
        system().enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1/")));
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * The system DownloadManager, shadowed by Robolectric.
     */
    private DownloadManager system() {
        return (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    private static void waitFor(Check check) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // The check runs again after each idle, so work posted by clicks and receivers gets its
        // turn.
        while (!check.done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Asserting here fails the test with the condition still false once time runs out.
        assertTrue(check.done());
    }

    interface Check {
        boolean done() throws Exception;
    }

    /** The system's part: fetches the request's file to its destination, marks it done and says so. */
    private void completeSystemDownload(long id) throws Exception {
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(system()).getRequest(id));
        // The destination URI's path names the file to write.
        File file = new File(request.getDestination().getPath());
        // The file is fetched from the URL the app enqueued, which points at the local server.
        InputStream in = new URL(request.getUri().toString()).openStream();
        OutputStream out = new FileOutputStream(file);
        byte[] buffer = new byte[4096];
        int n;
        // read returns -1 at the end of the stream, which ends the loop.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        out.close();
        in.close();
        // Size and status are set before the broadcast, so a receiver that queries the download
        // sees it complete.
        request.setTotalSize(file.length());
        request.setBytesSoFar(file.length());
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
    }

    private static String buttonText(ListAdapter adapter, int position, ListView list) {
        // Builds a fresh row for the position, so it shows the adapter's current state rather than
        // the on-screen row.
        return ((Button) adapter.getView(position, null, list).findViewById(R.id.state_app_btn)).getText().toString();
    }

    @Test
    public void mapCategoryListsItsMapsAndADownloadIsTrackedAndInstalledAsAWorld() throws Exception {
        MapCategoryActivity activity = Robolectric.buildActivity(MapCategoryActivity.class,
                new Intent().putExtra("category", "竞技,pvp")).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.all_map_list);
        // The list fills from the server after setup, so its count is awaited; more than 2 rows
        // means items beyond header and footer.
        waitFor(new Check() {
            public boolean done() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 2;
            }
        });
        ListAdapter adapter = list.getAdapter();
        // the pull header, then the category's two maps, then the load-more footer
        assertEquals(4, adapter.getCount());
        assertEquals("Sky Arena", ((TextView) adapter.getView(1, null, list).findViewById(R.id.list_item_title)).getText().toString());
        assertEquals("Island Duel", ((TextView) adapter.getView(2, null, list).findViewById(R.id.list_item_title)).getText().toString());
        // Before any download the row offers to download.
        assertEquals(activity.getString(R.string.select_download_title), buttonText(adapter, 1, list));

        adapter.getView(1, null, list).findViewById(R.id.state_app_btn).performClick();
        // Gives the click's posted work 100 ms of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // The click stores the download id under key "1"; a positive id means a real request was
        // queued.
        long id = PrefUtils.getLong(app, "1");
        assertTrue(id > 0);
        // Status is read through the app's own provider wrapper; its answer follows the status set
        // on the system's request.
        DownloadManagerPro pro = new DownloadManagerPro(new com.cd.minecraft.mclauncher.provider.DownloadManager(
                app.getContentResolver(), app.getPackageName()));
        // The system's request is set running by hand.
        shadowOf(shadowOf(system()).getRequest(id)).setStatus(DownloadManager.STATUS_RUNNING);
        assertEquals(DownloadManager.STATUS_RUNNING, pro.getStatusById(id));

        completeSystemDownload(id);
        assertEquals(DownloadManager.STATUS_SUCCESSFUL, pro.getStatusById(id));
        // The world folder is named after the map's title; the wait covers installation after the
        // broadcast.
        final File level = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds/Sky Arena/level.dat");
        waitFor(new Check() {
            public boolean done() {
                return level.exists();
            }
        });
        // The installed level.dat carries the map's title as its level name.
        assertEquals("Sky Arena", LevelDataConverter.read(level).getLevelName());
        // the row on screen is redrawn when the download list's watchers are told
        final String play = activity.getString(R.string.start_game);
        waitFor(new Check() {
            public boolean done() {
                // Adapter position 1 is mapped to a child index by subtracting the first visible
                // position.
                View row = list.getChildAt(1 - list.getFirstVisiblePosition());
                return ((Button) row.findViewById(R.id.state_app_btn)).getText().toString().equals(play);
            }
        });
    }

    @Test
    public void skinDownloadReachesTheSkinsFolder() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // commitNow attaches the fragment at once, so its views exist for the lookup below.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, SkinDownloadFragment.newInstance(null, null)).commitNow();
        final ListView list = (ListView) host.findViewById(R.id.grid_view_v2);
        waitFor(new Check() {
            public boolean done() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 2;
            }
        });
        ListAdapter adapter = list.getAdapter();
        assertEquals("Red Knight", ((TextView) adapter.getView(1, null, list).findViewById(R.id.ad_desc)).getText().toString());

        adapter.getView(1, null, list).findViewById(R.id.state_app_btn).performClick();
        // The first skin's download id is stored under "skin_301".
        long id = PrefUtils.getLong(app, "skin_301");
        assertTrue(id > 0);
        completeSystemDownload(id);
        final File skin = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftSkin/Red Knight.png");
        waitFor(new Check() {
            public boolean done() {
                // Installation is done when the game's prefs name the saved file as the player
                // skin.
                return skin.getAbsolutePath().equals(Utils.getPrefs(1).getString("player_skin", ""));
            }
        });
        // The saved file decodes as an image 64 pixels wide.
        assertEquals(64, BitmapFactory.decodeFile(skin.getPath()).getWidth());
    }

    @Test
    public void aFailedSkinDownloadIsStartedAgainFromItsButton() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, SkinDownloadFragment.newInstance(null, null)).commitNow();
        final ListView list = (ListView) host.findViewById(R.id.grid_view_v2);
        waitFor(new Check() {
            public boolean done() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 2;
            }
        });
        // The second skin row, whose download id lands under "skin_302".
        list.getAdapter().getView(2, null, list).findViewById(R.id.state_app_btn).performClick();
        long id = PrefUtils.getLong(app, "skin_302");
        // Marking the request failed is enough for the app to report it failed.
        shadowOf(shadowOf(system()).getRequest(id)).setStatus(DownloadManager.STATUS_FAILED);
        DownloadManagerPro pro = new DownloadManagerPro(new com.cd.minecraft.mclauncher.provider.DownloadManager(
                app.getContentResolver(), app.getPackageName()));
        assertEquals(DownloadManager.STATUS_FAILED, pro.getStatusById(id));

        // A second click on a failed row queues the download again; the key is read afresh because
        // it may now hold a new id.
        list.getAdapter().getView(2, null, list).findViewById(R.id.state_app_btn).performClick();
        // Any status but failed shows a fresh request was made.
        assertTrue(pro.getStatusById(PrefUtils.getLong(app, "skin_302")) != DownloadManager.STATUS_FAILED);
    }

    @Test
    public void serverListShowsTheStandInsServersAndEnterAddsOneToTheGame() throws Exception {
        ShareServerActivity activity = Robolectric.buildActivity(ShareServerActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.grid_view_v1);
        waitFor(new Check() {
            public boolean done() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 2;
            }
        });
        ListAdapter adapter = list.getAdapter();
        assertEquals(4, adapter.getCount());
        assertEquals("Block Town", ((TextView) adapter.getView(1, null, list).findViewById(R.id.grid_item_title)).getText().toString());
        assertEquals("Arena One", ((TextView) adapter.getView(2, null, list).findViewById(R.id.grid_item_title)).getText().toString());

        // Registers the game's package so the enter button finds the game installed.
        PackageInfo game = new PackageInfo();
        game.packageName = "com.mojang.minecraftpe";
        shadowOf(app.getPackageManager()).installPackage(game);
        adapter.getView(1, null, list).findViewById(R.id.state_app_btn).performClick();
        // The server file's location is read from ServerManager's static field.
        File servers = ReflectionHelpers.getStaticField(ServerManager.class, "serverFile");
        // The entry for Block Town carries its name, host and port between colons.
        assertTrue(new String(java.nio.file.Files.readAllBytes(servers.toPath()), "UTF-8").contains(":Block Town:127.0.0.1:19132:"));
        // Entering also starts the launcher activity.
        assertEquals(LauncherAppActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDownloadedItemIsDeletedFromItsFolder() throws Exception {
        File scripts = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftScripts");
        // An empty script is placed in the folder before the screen opens, so the screen lists it.
        scripts.mkdirs();
        File script = new File(scripts, "Day Keeper.js");
        new FileOutputStream(script).close();
        DownloadManagerActivity activity = Robolectric.buildActivity(DownloadManagerActivity.class,
                new Intent().putExtra("category", "minecraftScripts").putExtra("title", "Scripts")).setup().get();
        // The list is the first child of the activity's content view.
        final ListView rows = (ListView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        waitFor(new Check() {
            public boolean done() {
                return rows.getAdapter().getCount() == 1;
            }
        });
        // Pressing uninstall deletes the file synchronously, which the next two lines check at
        // once without waiting.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.uninstall_layout).performClick();
        assertTrue(!script.exists());
        assertEquals(0, rows.getAdapter().getCount());
    }
}
