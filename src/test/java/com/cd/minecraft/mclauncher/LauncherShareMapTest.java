/*
 * Runs the map-share flow end to end under Robolectric against a local StubServer. A world folder
 * with a level.dat is written, and the share screen lists it. The first Share tap is redirected to
 * AccountActivity, and signing in there fills the launcher's account and token. A second tap then
 * opens ShareMapActivity, which uploads the map. The static block, setUp and tearDown bracket
 * every test with one server on one port. waitFor pumps the main looper so that callbacks posted
 * from background work get to run.
 */
package com.cd.minecraft.mclauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.utils.PrefUtils;
import com.dramevo.minecraft.mceditor.Level;
import com.dramevo.minecraft.mceditor.io.LevelDataConverter;
import com.dramevo.multiplayer.activity.AccountActivity;
import com.dramevo.multiplayer.models.form.RegisterForm;
import com.dramevo.multiplayer.webapi.ServerHost;
import com.dramevo.multiplayer.webapi.ServiceGenerator;
import com.dramevo.multiplayer.webapi.api.MultiplayerApi;
import com.dramevo.stubserver.StubServer;
import com.lanlalin.maptool.nbt.tag.CompoundTag;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.util.concurrent.Callable;

/**
 * The older launcher's map share against the stand-in server: Share, with nobody signed in to the
 * launcher, opens the app's sign-in; signing in there hands the account to the launcher (its
 * settings page shows the name) with the stand-in's token, and Share then uploads and publishes the
 * map. The Config gives the class a sandbox of its own, so the launcher's addresses read this
 * class's port.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.cd.minecraft.mclauncher.sharemap")
public class LauncherShareMapTest {

    /**
     * The property, StubServer.start and the download check at the end all build their address
     * from this one constant, so all three must agree.
     */
    static final int PORT = 18172;

    static {
        // Set in a static initializer so the address is in place before setUp or the test touches
        // ServiceGenerator or any launcher screen.
        System.setProperty(ServerHost.PROPERTY, "http://127.0.0.1:" + PORT);
    }

    @Before
    public void setUp() throws Exception {
        // Started before the registration below, which needs the server already listening.
        StubServer.start(PORT);
        // Registers the account that the sign-in later types ("ann" and "pw"), along with the
        // "Ann" that the settings page is checked for. execute() is synchronous, so the account
        // exists before the test body runs.
        ServiceGenerator.createService(MultiplayerApi.class).register(new RegisterForm(1, "ann", null, null, null, "Ann", "pw")).execute();
    }

    @After
    public void tearDown() {
        // Stopping after each test frees PORT for the next setUp.
        StubServer.stop();
    }

    /**
     * Polls up to 1000 rounds of 10 ms, roughly ten seconds, and idles the main looper each round
     * so posted results are delivered. The condition is checked once more after the loop, so a
     * timeout fails the assertion instead of passing silently.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    /**
     * Asks the adapter for row 0's view and clicks its R.id.uninstall_layout child, which this
     * screen uses as the Share control.
     */
    private static void share(ListView list) {
        list.getAdapter().getView(0, null, list).findViewById(R.id.uninstall_layout).performClick();
    }

    @Test
    public void aMapIsSharedAfterSigningInFromTheOlderLauncher() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // The folder name matters, because the uploaded file is later fetched as /Valley.zip.
        File world = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds/Valley");
        world.mkdirs();
        Level level = new Level(new CompoundTag(), 3);
        level.setLevelName("Valley");
        LevelDataConverter.write(level, new File(world, "level.dat"));
        // The settings activity is built before sign-in and never rebuilt, so the nickname check
        // below proves that it picks up the new account while alive.
        LauncherSettingActivity settings = Robolectric.buildActivity(LauncherSettingActivity.class).setup().get();
        ShareMapManagerActivity screen = Robolectric.buildActivity(ShareMapManagerActivity.class,
                new Intent().putExtra("category", "minecraftWorlds").putExtra("title", "Share map")).setup().get();
        final ListView list = (ListView) screen.findViewById(R.id.list_view);
        // The world list fills asynchronously, so the test waits for exactly the one world written
        // above.
        waitFor(() -> list.getAdapter().getCount() == 1);

        share(list);
        // getNextStartedActivity consumes the intent, so the next call only sees activities
        // started after this point.
        Intent toSignIn = shadowOf(screen).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), toSignIn.getComponent().getClassName());
        final AccountActivity signIn = Robolectric.buildActivity(AccountActivity.class, toSignIn).setup().get();
        ((EditText) signIn.findViewById(R.id.etUserName)).setText("ann");
        ((EditText) signIn.findViewById(R.id.etPassword)).setText("pw");
        signIn.findViewById(R.id.btnLogin).performClick();
        // Both conditions are needed: finishing alone would not show that the token from the
        // server was stored.
        waitFor(() -> signIn.isFinishing() && PrefUtils.getAccessToken(app).length() > 0);
        // Sign-in returns without starting any further screen.
        assertEquals(null, shadowOf(signIn).getNextStartedActivity());
        assertEquals("Ann", ((TextView) settings.findViewById(R.id.manager_account_nick)).getText().toString());

        // With a token now stored, the same tap goes to the publish screen instead of sign-in.
        share(list);
        Intent toShare = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShareMapActivity.class.getName(), toShare.getComponent().getClassName());
        final ShareMapActivity publish = Robolectric.buildActivity(ShareMapActivity.class, toShare).setup().get();
        publish.findViewById(R.id.share_map_button).performClick();
        waitFor(publish::isFinishing);
        assertEquals(publish.getString(R.string.share_map_done), ShadowToast.getTextOfLatestToast());
        // Reading at least one byte from /Valley.zip shows that the upload reached the server
        // under the world's folder name.
        assertTrue(new URL("http://127.0.0.1:" + PORT + "/Valley.zip").openStream().read() >= 0);
    }
}
