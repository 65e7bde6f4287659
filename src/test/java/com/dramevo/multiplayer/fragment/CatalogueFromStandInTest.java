/*
 * Drives the talents page against a StubServer on a fixed port. A static block points ServerHost
 * at that server when the class loads. Each test registers and logs in a fresh user through raw
 * OkHttp calls, stores the login reply in AccountCenter, and then opens SpringboardActivity on the
 * talents page. The list fills from replies that arrive off the main thread, so the waits pump the
 * main looper and sleep until the adapter or a toast reaches the expected state. The server is
 * stopped after every test.
 */
package com.dramevo.multiplayer.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.Talent;
import com.dramevo.multiplayer.models.form.RegisterForm;
import com.dramevo.multiplayer.activity.SpringboardActivity;
import com.dramevo.multiplayer.webapi.ServerHost;
import com.dramevo.stubserver.StubServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The talents page reads its list from the stand-in's catalogue, and an upgrade the gold does not
 * cover is refused with the stand-in's message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dramevo.multiplayer.data.parse")
public class CatalogueFromStandInTest {

    /**
     * This port is used both for StubServer.start and in the host URL set below, so the two must
     * agree.
     */
    static final int PORT = 18100;

    static {
        // The property is set when the class loads, before setUp or any page runs, so code started
        // by the tests sees the local server address.
        System.setProperty(ServerHost.PROPERTY, "http://127.0.0.1:" + PORT);
    }

    private final OkHttpClient http = new OkHttpClient();

    @Before
    public void setUp() throws Exception {
        StubServer.start(PORT);
        // nanoTime makes the uid unique, so registering never meets an account already held by the
        // server.
        String uid = "talent" + System.nanoTime();
        post("/api/v1/register", RequestBody.create(MediaType.parse("application/json"),
                new Gson().toJson(new RegisterForm(1, uid, null, null, null, "Tal", "pw"))));
        JsonObject user = new JsonParser().parse(post("/api/v1/login",
                new FormBody.Builder().add("uid", uid).add("password", "pw").build())).getAsJsonObject();
        // Once the login reply is stored, post sends the Access-Token header whenever
        // AccountCenter.isLogin() is true, as the buy calls need.
        AccountCenter.setObject(new Gson().fromJson(user, AccountCenter.class));
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    private String post(String path, RequestBody body) throws Exception {
        Request.Builder request = new Request.Builder().url("http://127.0.0.1:" + PORT + path).post(body);
        if (AccountCenter.isLogin()) {
            request.header("Access-Token", AccountCenter.NewInstance().getToken());
        }
        // try-with-resources closes the response after its body is read, releasing the connection.
        try (okhttp3.Response response = http.newCall(request.build()).execute()) {
            return response.body().string();
        }
    }

    private static void idleUntil(ListView list, int count) throws InterruptedException {
        // The loop idles the main looper and sleeps 10 ms, up to 200 rounds (about two seconds),
        // and stops as soon as the count is reached. It does not assert itself; the caller does.
        for (int i = 0; i < 200 && list.getAdapter().getCount() != count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private Activity talentsPage() {
        // Springboard type 37 opens the page holding lvTalent. GAME_NAME and GAME_ID name the game
        // whose talents TalentFragment loads.
        Intent intent = new Intent().putExtra("springboardType", 37).putExtra("nickName", "Talents")
                .putExtra(TalentFragment.GAME_NAME, "Bed War").putExtra(TalentFragment.GAME_ID, "g1001");
        return Robolectric.buildActivity(SpringboardActivity.class, intent).setup().get();
    }

    @Test
    public void talentsPageListsTheGamesTalentsFromTheStandIn() throws Exception {
        ListView list = (ListView) talentsPage().findViewById(R.id.lvTalent);
        idleUntil(list, 2);
        assertEquals(2, list.getAdapter().getCount());
        Talent first = (Talent) list.getAdapter().getItem(0);
        // The server's first talent is expected to be "health" at level 0, with a next bonus of
        // 15.
        assertEquals("health", first.getTid());
        assertEquals(0, first.getLevel());
        assertEquals(15, first.getNextbonus());
    }

    @Test
    public void upgradeWithTooLittleGoldIsRefused() throws Exception {
        // two iron swords (200 gold each) leave 100 of the 500 start gold: one attack upgrade (80)
        for (int i = 0; i < 2; i++) {
            // Product p1002 is bought twice for this user's id before the page opens, so the gold
            // it shows already reflects both purchases.
            post("/props/api/v1/" + AccountCenter.NewInstance().getUserId() + "/buy",
                    RequestBody.create(MediaType.parse("application/json"), "{\"propsId\":\"p1002\"}"));
        }
        ListView list = (ListView) talentsPage().findViewById(R.id.lvTalent);
        idleUntil(list, 2);
        // getView builds a fresh row for position 1, the second talent. Clicking that row's button
        // works without the list being laid out.
        list.getAdapter().getView(1, null, list).findViewById(R.id.btnTalentUpgrade).performClick();
        // The wait ends once the first upgrade's reply has raised the talent to level 1.
        for (int i = 0; i < 200 && ((Talent) list.getAdapter().getItem(1)).getLevel() != 1; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, ((Talent) list.getAdapter().getItem(1)).getLevel());

        list.getAdapter().getView(1, null, list).findViewById(R.id.btnTalentUpgrade).performClick();
        // ShadowToast returns null until a toast is shown, so this waits for the refusal.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("gold not enough", ShadowToast.getTextOfLatestToast());
        // The refused upgrade must leave the level at 1.
        assertEquals(1, ((Talent) list.getAdapter().getItem(1)).getLevel());
    }
}
