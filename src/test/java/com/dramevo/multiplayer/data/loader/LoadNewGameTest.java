/*
 * Opens rooms on a StubServer as one user, signs in a second user, and checks what
 * LoadNewGame.loadInBackground returns for its type and version filters. LoadNewGame finds the
 * server through ServerHost.PROPERTY, set once in the static block, so the server must run on that
 * fixed PORT, and the helper posts go to the same port directly. Sign-in follows the same pattern
 * as EnterGameTaskTest: the reply becomes the AccountCenter and also yields the token.
 */
package com.dramevo.multiplayer.data.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.webapi.ServerHost;
import com.dramevo.stubserver.StubServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlalin.game.entity.GameData;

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
 * The online room list of NewGameFragment, read from the room server (the stand-in on this
 * machine, reached through the server setting) with the type and version filters.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadNewGameTest {

    /**
     * Must match the port in the ServerHost property set below, because both the loader and post
     * reach the server through it.
     */
    private static final int PORT = 18089;

    static {
        System.setProperty(ServerHost.PROPERTY, "http://127.0.0.1:" + PORT);
    }

    private Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StubServer.start(PORT);
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    /**
     * Posts JSON and parses the reply as an object, adding the X-SHAHE-KEY header only when a
     * token is given.
     */
    private JsonObject post(String path, String json, String token) throws Exception {
        Request.Builder request = new Request.Builder().url("http://127.0.0.1:" + PORT + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json));
        if (token != null) {
            request.header("X-SHAHE-KEY", token);
        }
        return new JsonParser().parse(new OkHttpClient().newCall(request.build()).execute().body().string()).getAsJsonObject();
    }

    /**
     * The name is concatenated into the JSON without escaping. The account signed in last is the
     * one the loader runs as.
     */
    private String signIn(String name) throws Exception {
        JsonObject user = post("/api/v1/register", "{\"userName\":\"" + name + "\",\"nickName\":\"" + name + "\",\"password\":\"pw\"}", null);
        AccountCenter.setObject(new Gson().fromJson(user, AccountCenter.class), app);
        return user.get("token").getAsString();
    }

    @Test
    public void listsTheOpenRoomsAndFiltersByTypeAndVersion() throws Exception {
        String host = signIn("roomhost");
        // Farm is type 1, version 1.2 with 8 guests; Build is type 2, version 1.1 with 4 guests.
        // Both are opened with roomhost's token.
        post("/v1/startlocalgame", "{\"roomName\":\"Farm\",\"gameType\":1,\"gameVersion\":\"1.2\",\"maxGuest\":8}", host);
        post("/v1/startlocalgame", "{\"roomName\":\"Build\",\"gameType\":2,\"gameVersion\":\"1.1\",\"maxGuest\":4}", host);
        signIn("player");

        // Type 0 and a null version filter nothing, giving both rooms with Farm, opened first, at
        // index 0.
        List<GameData> all = new LoadNewGame(app, 0, null).loadInBackground();
        assertEquals(2, all.size());
        assertEquals("Farm", all.get(0).getName());
        assertEquals(8, all.get(0).getMaxGuest());

        // Type 2 keeps only Build.
        List<GameData> creative = new LoadNewGame(app, 2, null).loadInBackground();
        assertEquals(1, creative.size());
        assertEquals("Build", creative.get(0).getName());

        // Version 1.2 with type 0 keeps only Farm, so 0 still means any type when a version is
        // given.
        List<GameData> version = new LoadNewGame(app, 0, "1.2").loadInBackground();
        assertEquals(1, version.size());
        assertEquals("Farm", version.get(0).getName());
    }

    @Test
    public void unreachableServerGivesAnEmptyList() throws Exception {
        // Signing in before stopping the server leaves a valid account, so the empty list comes
        // from the unreachable server rather than from being signed out.
        signIn("offline");
        StubServer.stop();

        assertTrue(new LoadNewGame(app, 0, null).loadInBackground().isEmpty());
    }
}
