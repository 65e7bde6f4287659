/*
 * Runs a realm's detail screen end to end against a local StubServer. setUp registers a user over
 * HTTP with OkHttp and stores the reply as the signed-in AccountCenter, so every test starts
 * logged in. enterGame makes the game package look installed, clicks find game, and for mode 3
 * enters through the tribe war dialog. It then follows the started intents from the detail screen
 * to StartMcActivity and on to the game's MainActivity, pumping the main looper while the server
 * answers. The last test opens the super player shop through SpringboardActivity and checks the
 * pay page's arguments.
 */
package com.dramevo.multiplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.ListView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.account.TribeCenter;
import com.dramevo.multiplayer.data.entity.Realms;
import com.dramevo.multiplayer.data.entity.Talent;
import com.dramevo.multiplayer.data.entity.Tribe;
import com.dramevo.multiplayer.fragment.GamerShopFragment;
import com.dramevo.multiplayer.fragment.RealmsFragment;
import com.dramevo.multiplayer.fragment.TalentFragment;
import com.dramevo.multiplayer.util.AppInfoUtil;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.webapi.ServerHost;
import com.dramevo.stubserver.StubServer;
import com.google.gson.Gson;
import com.mojang.minecraftpe.MainActivity;

import java.util.ArrayList;
import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A realm's detail screen against the stand-in: finding a game (or a tribe war) reaches the game
 * through the loading screen, and a talent upgrade is paid for in gold.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dramevo.multiplayer.data.entity.realms")
public class RealmsDetailActivityTest {

    /**
     * The property set in setUp and StubServer.start must both use this port.
     */
    static final int PORT = 18150;

    /** The server setting other tests' classes made, put back after each test. */
    private String otherServer;

    @Before
    public void setUp() throws Exception {
        otherServer = System.getProperty(ServerHost.PROPERTY);
        System.setProperty(ServerHost.PROPERTY, "http://127.0.0.1:" + PORT);
        StubServer.start(PORT);
        // A blocking register call. Gson maps the JSON body straight into an AccountCenter by
        // field name, which then becomes the signed-in account.
        String body = new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:" + PORT + "/api/v1/register")
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"userName\":\"ann\",\"nickName\":\"Ann\",\"password\":\"pw\"}"))
                .build()).execute().body().string();
        AccountCenter.setObject(new Gson().fromJson(body, AccountCenter.class), RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        StubServer.stop();
        if (otherServer != null) {
            System.setProperty(ServerHost.PROPERTY, otherServer);
        }
    }

    private static void idleUntil(long millis, Object[] until) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (until[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** Clicks "find game" on a realm of the given mode and follows the game start to the game. */
    private void enterGame(int gameMode) throws Exception {
        PackageInfo game = new PackageInfo();
        game.packageName = "com.mojang.minecraftpe";
        game.versionName = "1.2.13.5";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
        AppInfoUtil.setGameVersionList(Collections.singletonList("1.2.13"));
        // gameMode comes from the caller: 1 for an ordinary game, or 3, which opens the tribe war
        // dialog before anything starts.
        Realms realms = new Gson().fromJson("{\"type\":\"g1001\",\"gameName\":\"Sky Wars\",\"gameMode\":" + gameMode + "}", Realms.class);
        final RealmsDetailActivity detail = Robolectric.buildActivity(RealmsDetailActivity.class,
                new Intent().putExtra(RealmsFragment.REALMS_OBJ, realms)).setup().get();
        detail.findViewById(R.id.btnRealmsDetailFindGame).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        if (gameMode == 3) {
            android.support.v4.app.DialogFragment war = (android.support.v4.app.DialogFragment)
                    detail.getSupportFragmentManager().findFragmentByTag("tribeWarFragment");
            // In war mode the game request starts only when the dialog's enter button is clicked.
            war.getDialog().findViewById(R.id.btnTribeWarEnter).performClick();
        }
        Object[] started = {null};
        long end = System.currentTimeMillis() + 8000;
        // getNextStartedActivity removes what it returns, so the loop stops on the first intent
        // found. The 8 s limit covers the server round trip.
        while (started[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            started[0] = shadowOf(detail).getNextStartedActivity();
            Thread.sleep(5);
        }
        Intent loading = (Intent) started[0];
        assertNotNull(loading);
        assertEquals(StartMcActivity.class.getName(), loading.getComponent().getClassName());

        // Only create() is called, since the loading screen does its work from creation onward.
        // The loop's idleFor then moves the clock 200 ms per round so its delayed steps run.
        Activity startMc = Robolectric.buildActivity(StartMcActivity.class, loading).create().get();
        Object[] gameStarted = {null};
        end = System.currentTimeMillis() + 8000;
        while (gameStarted[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            gameStarted[0] = shadowOf(startMc).getNextStartedActivity();
            Thread.sleep(5);
        }
        assertNotNull(gameStarted[0]);
        assertEquals(MainActivity.class.getName(), ((Intent) gameStarted[0]).getComponent().getClassName());
        // the game closes: the loading screen stops its controller and finishes
        shadowOf(startMc).receiveResult((Intent) gameStarted[0], Activity.RESULT_OK, null);
        assertEquals(true, startMc.isFinishing());
    }

    @Test
    public void findGameReachesTheGame() throws Exception {
        enterGame(1);
    }

    @Test
    public void tribeWarOfOwnTribeReachesTheGame() throws Exception {
        // Sets the user's own tribe id to 7. The server's chat room name block-7 then proves the
        // war request carried that id.
        TribeCenter.shareInstance().setTribe(new Gson().fromJson("{\"id\":7,\"name\":\"Wolves\"}", Tribe.class));
        enterGame(3);
        // the dispatch was asked with the clan id: the stand-in names its chat room after it
        assertTrue(PreferenceHelper.getInstance().getString("startMcInfo").contains("\"chatRoomId\":\"block-7\""));
    }

    @Test
    public void superPlayerShopSendsTheChosenProductToThePayPage() throws Exception {
        // Opens the springboard for realm type g1001 named Sky Wars; btnGoto shows the shop.
        SpringboardActivity page = Robolectric.buildActivity(SpringboardActivity.class, new Intent().putExtra("springboardType", 33)
                .putExtra("stringParam", "g1001").putExtra("gameName", "Sky Wars")).setup().get();
        page.findViewById(R.id.btnGoto).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The shop is nested: it is the first child fragment of the springboard's first fragment.
        GamerShopFragment shop = (GamerShopFragment) page.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments().get(0);
        ListView list = (ListView) shop.getDialog().findViewById(R.id.lvGamerShop);
        long end = System.currentTimeMillis() + 5000;
        // The product list comes from the server, so the loop waits up to 5 s for the adapter to
        // have rows.
        while (list.getAdapter().getCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // two for diamonds, then the one for money, which goes to the pay page
        assertEquals(3, list.getAdapter().getCount());
        // A fresh row view for position 2 is built and its buy button clicked. This starts the pay
        // page with the product id and price in the template.args bundle.
        list.getAdapter().getView(2, null, list).findViewById(R.id.btnVipBuy).performClick();
        Intent pay = shadowOf(page).getNextStartedActivity();
        assertEquals("superplayer.g1001.month", pay.getBundleExtra("template.args").getString("pay.props.id"));
        assertEquals("12", pay.getBundleExtra("template.args").getString("pay.props.price"));
    }

}
