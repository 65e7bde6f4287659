/*
 * Runs a bulletin Client against the bulletin address served by StubServer. Three visitor tokens
 * come from the HTTP API: a host that opens a room, a guest who joins it, and a watcher whose
 * Client subscribes to the room. The handler writes what it hears into a synchronized list. The
 * test drains the main looper while it waits for two events. The first is a status update after
 * the guest joins. The second is the room closing once its host enters another room.
 */
package com.lanlalin.bulletin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanlalin.game.entity.GameStatus;
import com.dramevo.stubserver.StubServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlalin.bulletin.interfaces.BulletinClientHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The room list's bulletin client, subscribed to a room on the stand-in's bulletin, hears the
 * room's guest count when a guest joins, and the room closing when its host goes to another.
 */
@RunWith(RobolectricTestRunner.class)
public class BulletinStandInTest {

    static final int PORT = 18102;
    /**
     * The same address goes into the gamehub.bulletin property and into the Client constructor.
     */
    static final String BULLETIN = "127.0.0.1:16390";

    private final OkHttpClient http = new OkHttpClient();
    /**
     * Synchronized because the handler may be called from the client's thread while the test reads
     * the list.
     */
    private final List<String> heard = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() throws Exception {
        System.setProperty("gamehub.bulletin", BULLETIN);
        StubServer.start(PORT);
    }

    @After
    public void tearDown() {
        StubServer.stop();
        // Cleared after each test so the property does not carry over to other tests in the same
        // JVM.
        System.clearProperty("gamehub.bulletin");
    }

    /**
     * Sends an optional JSON body and an optional Access-Token header, and parses the reply as a
     * JSON object; try-with-resources closes the response.
     */
    private JsonObject call(String method, String path, String token, String json) throws Exception {
        Request.Builder request = new Request.Builder().url("http://127.0.0.1:" + PORT + path)
                .method(method, json == null ? null : RequestBody.create(MediaType.parse("application/json"), json));
        if (token != null) {
            request.header("Access-Token", token);
        }
        try (okhttp3.Response response = http.newCall(request.build()).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    /**
     * Waits at most 300 rounds of 10 ms, about 3 seconds, and returns silently if fewer messages
     * arrived.
     */
    private void waitToHear(int count) throws InterruptedException {
        for (int i = 0; i < 300 && heard.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void roomStatusReachesTheSubscribedClient() throws Exception {
        String host = call("GET", "/api/v1/visitor", null, null).get("token").getAsString();
        String guest = call("GET", "/api/v1/visitor", null, null).get("token").getAsString();
        String watcher = call("GET", "/api/v1/visitor", null, null).get("token").getAsString();
        String room = call("POST", "/v1/startlocalgame", host, "{\"roomName\":\"fun\",\"maxGuest\":4}")
                .getAsJsonObject("gameData").get("id").getAsString();

        Client client = new Client(BULLETIN, watcher);
        client.setHandler(new BulletinClientHandler() {
            @Override
            public void onItemUpdate(String gameId, String message) {
                heard.add(gameId + " " + message);
            }

            @Override
            public void onItemClose(String gameId) {
                heard.add(gameId + " closed");
            }
        });
        client.subscribe(room);
        try {
            // the subscription is sent by the client's own thread: wait until the join is heard
            for (int i = 0; i < 100 && heard.isEmpty(); i++) {
                // The join is repeated each round because an entry sent before the subscription is
                // active goes unheard; up to 100 tries of about 3 seconds each.
                call("POST", "/v1/entergame", guest, "{\"gameId\":\"" + room + "\"}");
                waitToHear(1);
            }
            assertTrue(heard.get(0).startsWith(room + " "));
            // Each update is "gameId message", so dropping the id and its space leaves the
            // GameStatus JSON.
            GameStatus status = new Gson().fromJson(heard.get(0).substring(room.length() + 1), GameStatus.class);
            assertEquals(1, status.getCurGuest());

            String other = call("POST", "/v1/startlocalgame", watcher, "{\"roomName\":\"other\"}")
                    .getAsJsonObject("gameData").get("id").getAsString();
            // The host entering the watcher's new room is what closes the first room.
            call("POST", "/v1/entergame", host, "{\"gameId\":\"" + other + "\"}");
            for (int i = 0; i < 300 && !heard.contains(room + " closed"); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue(heard.contains(room + " closed"));
        } finally {
            // Closed in finally so the client's thread stops even when an assertion fails.
            client.close();
        }
    }
}
