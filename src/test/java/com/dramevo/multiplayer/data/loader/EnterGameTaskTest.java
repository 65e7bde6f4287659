/*
 * Drives EnterGameTask against a StubServer started on a free port for each test. Users are
 * registered and rooms opened with raw OkHttp calls, and then the last broadcast the task sent is
 * read. Each test signs in a host, opens a room, and then signs in a second user, so the task
 * enters as whoever AccountCenter holds last. Because AsyncTask delivers its result on the main
 * looper, run drains that looper after the background work ends.
 */
package com.dramevo.multiplayer.data.loader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.BroadCastType;
import com.dramevo.stubserver.StubServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlalin.game.entity.EnterGameResult;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Joining a room through a room server (the stand-in on this machine) and what the join dialog
 * is told by broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterGameTaskTest {

    private Application app;
    /**
     * Base URL of this test's server, used by post and passed to every task.
     */
    private String server;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Port 0 lets StubServer.start pick a free port, which it returns, so tests never collide
        // on a fixed port.
        server = "http://127.0.0.1:" + StubServer.start(0);
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    /**
     * Posts JSON to the server and parses the reply body as an object. The token, when given, goes
     * in the X-SHAHE-KEY header, as the room-opening calls send it with the host's token.
     */
    private JsonObject post(String path, String json, String token) throws Exception {
        Request.Builder request = new Request.Builder().url(server + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json));
        if (token != null) {
            request.header("X-SHAHE-KEY", token);
        }
        return new JsonParser().parse(new OkHttpClient().newCall(request.build()).execute().body().string()).getAsJsonObject();
    }

    /** Registers a user on the server and signs this app in as that user. */
    private String signIn(String name) throws Exception {
        // The JSON is built by concatenation, so a name with quotes would break it. The reply is
        // read both as an AccountCenter to sign in with and for its token.
        JsonObject user = post("/api/v1/register", "{\"userName\":\"" + name + "\",\"nickName\":\"" + name + "\",\"password\":\"pw\"}", null);
        AccountCenter.setObject(new Gson().fromJson(user, AccountCenter.class), app);
        return user.get("token").getAsString();
    }

    private Intent run(EnterGameTask task) throws Exception {
        // get blocks until the background work finishes, and idling the main looper then runs the
        // delivered result, so its broadcast is recorded before it is read.
        task.execute();
        task.get();
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Only the last broadcast is returned, so each call sees its own task's outcome even when
        // earlier tasks in the same test broadcast too.
        return sent.get(sent.size() - 1);
    }

    @Test
    public void guestEntersHostedRoomAndTheGameStartIsBroadcast() throws Exception {
        String host = signIn("host");
        // The room id comes from gameData.id of the start reply; signing in as guest afterwards
        // makes the task enter as that user.
        String roomId = post("/v1/startlocalgame", "{\"roomName\":\"Castle\"}", host).getAsJsonObject("gameData").get("id").getAsString();
        signIn("guest");

        Intent start = run(new EnterGameTask(app, roomId, null, server, true));

        assertEquals(BroadCastType.ENTER_START_MC, start.getAction());
        // On success the whole EnterGameResult travels as JSON in the enterGameResultInfo extra,
        // naming the room entered and the user signed in last.
        EnterGameResult result = new Gson().fromJson(start.getStringExtra("enterGameResultInfo"), EnterGameResult.class);
        assertEquals(roomId, result.getGameData().getId());
        assertEquals("guest", result.getGuestName());
    }

    @Test
    public void refusedOrFailedEntryReportsItsCode() throws Exception {
        String host = signIn("owner");
        String roomId = post("/v1/startlocalgame", "{\"roomName\":\"Locked\",\"password\":\"secret\"}", host).getAsJsonObject("gameData").get("id").getAsString();
        signIn("visitor1");

        // A wrong password yields ENTER_GAME_RESULT instead of ENTER_START_MC, with code 3 in the
        // enterGameResult extra; an unknown room id gives 4.
        Intent wrongPassword = run(new EnterGameTask(app, roomId, "guess", server, true));
        assertEquals(BroadCastType.ENTER_GAME_RESULT, wrongPassword.getAction());
        assertEquals(3, wrongPassword.getIntExtra("enterGameResult", 0));

        assertEquals(4, run(new EnterGameTask(app, "no-such-room", null, server, true)).getIntExtra("enterGameResult", 0));

        // With the server stopped, even the right password fails, and the task reports 1000009
        // since no answer arrives.
        StubServer.stop();
        assertEquals(1000009, run(new EnterGameTask(app, roomId, "secret", server, true)).getIntExtra("enterGameResult", 0));
    }
}
