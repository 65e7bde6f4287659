/*
 * Robolectric tests that take the app's path into a game against a local HTTP server on a fixed
 * port, then click views in the windows added over the game. Accounts are registered by direct
 * HTTP posts and saved into AccountCenter. Joining goes through EnterGameTask,
 * CreateOrEnterGameReceiver, StartMc and StartMcActivity until MainActivity is started for a
 * result. openGame sets the fields game, loadingScreen and gameIntent, and leaveGame clears game,
 * so calling it both in a test and in tearDown does no harm. Asynchronous work is awaited with
 * idleUntil, which advances the main looper in 100 ms steps for up to eight seconds.
 */
package com.dramevo.minecraft.mcfloat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.minecraft.mcfloat.views.FloatViewManager;
import com.dramevo.minecraft.realmsfloat.views.RealmsWindow;
import com.dramevo.minecraft.territory.views.TerritoryWindow;
import com.dramevo.multiplayer.activity.StartMcActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.BroadCastType;
import com.dramevo.multiplayer.data.sqlite.RequestMessage;
import com.dramevo.multiplayer.data.loader.EnterGameTask;
import com.dramevo.multiplayer.receiver.CreateOrEnterGameReceiver;
import com.dramevo.multiplayer.router.ControllerType;
import com.dramevo.multiplayer.router.McController;
import com.dramevo.multiplayer.router.StartMc;
import com.dramevo.multiplayer.router.TerritoryController;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.webapi.ServerHost;
import com.dramevo.multiplayer.webapi.ServiceGenerator;
import com.dramevo.multiplayer.webapi.api.MultiplayerApi;
import com.dramevo.stubserver.StubServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlalin.game.entity.UserData;
import com.mojang.minecraftpe.MainActivity;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Entering a room of the stand-in server, as the app does it, up to the game stand-in and the
 * float window the app lays over it. The Config gives the test a sandbox of its own, so ServerHost
 * reads this test's server address there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dramevo.minecraft.mcfloat.entity")
public class InGameWindowTest {

    /**
     * The same port is used to start the server here and as the gameAddr in the manor and realm
     * config JSON below.
     */
    static final int PORT = 18140;
    static final String SERVER = "http://127.0.0.1:" + PORT;

    private Application app;
    private String otherServer;
    private long hostId;
    private long guestId;
    private MainActivity game;
    private StartMcActivity loadingScreen;
    private Intent gameIntent;

    @Before
    public void setUp() throws Exception {
        // ServerHost, first read in this test's own sandbox, takes this server; other tests keep theirs
        otherServer = System.setProperty(ServerHost.PROPERTY, SERVER);
        app = RuntimeEnvironment.getApplication();
        // the previous test's server lets its port go once its accepting thread has woken up
        for (int tries = 0; ; tries++) {
            try {
                StubServer.start(PORT);
                break;
            } catch (java.net.BindException e) {
                if (tries == 20) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }

    /** The player leaves the game: the loading screen hears the game's result and stops the room. */
    @After
    public void tearDown() {
        // The game is left before the server stops, so the loading screen's handling of the game's
        // result still runs against a live server.
        leaveGame();
        StubServer.stop();
        if (otherServer == null) {
            System.clearProperty(ServerHost.PROPERTY);
        } else {
            System.setProperty(ServerHost.PROPERTY, otherServer);
        }
    }

    private void leaveGame() {
        // receiveResult hands the loading screen RESULT_OK for the game's intent, as the game
        // ending would. Setting game to null makes a second call do nothing, as when a test leaves
        // and tearDown leaves again.
        if (game != null) {
            game.finish();
            shadowOf(loadingScreen).receiveResult(gameIntent, Activity.RESULT_OK, null);
            game = null;
        }
    }

    /**
     * The JSON body is posted with a fresh OkHttp client, and the token goes in X-SHAHE-KEY only
     * when given. The reply body is parsed as a JSON object.
     */
    private JsonObject post(String path, String json, String token) throws Exception {
        Request.Builder request = new Request.Builder().url(SERVER + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json));
        if (token != null) {
            request.header("X-SHAHE-KEY", token);
        }
        return new JsonParser().parse(new OkHttpClient().newCall(request.build()).execute().body().string()).getAsJsonObject();
    }

    /**
     * The name is used as both userName and nickName with password "pw", and the reply is saved as
     * the signed-in account. Each call replaces the account, so after enterRoom the guest is the
     * signed-in user.
     */
    private JsonObject signIn(String name) throws Exception {
        JsonObject user = post("/api/v1/register", "{\"userName\":\"" + name + "\",\"nickName\":\"" + name + "\",\"password\":\"pw\"}", null);
        AccountCenter.setObject(new Gson().fromJson(user, AccountCenter.class), app);
        return user;
    }

    /**
     * check is called once more after the loop, so the assertion reports the state at the timeout.
     * idleFor moves the looper clock forward 100 ms, letting delayed posts fire.
     */
    private static void idleUntil(Check check) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        while (!check.done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(check.done());
    }

    interface Check {
        boolean done() throws Exception;
    }

    /**
     * Searches from the newest broadcast back and returns the latest with that action, or null if
     * none was sent.
     */
    private Intent lastBroadcast(String action) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (action.equals(sent.get(i).getAction())) {
                return sent.get(i);
            }
        }
        return null;
    }

    /**
     * A host opens a room; this app's user enters it: the room server's answer goes to the join
     * dialog's receiver, which starts the game as the home screen does, through the loading screen
     * and its room controller to the game stand-in.
     */
    private void enterRoom() throws Exception {
        // The host registers and opens the room "Castle" with its own token; only then does the
        // guest sign in and become the app's account.
        JsonObject host = signIn("host");
        hostId = host.get("userId").getAsLong();
        post("/v1/startlocalgame", "{\"roomName\":\"Castle\"}", host.get("token").getAsString());
        guestId = signIn("guest").get("userId").getAsLong();

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // get() blocks until the task's background work ends, and the idle then runs its
        // main-thread result, which sends the ENTER_START_MC broadcast read on the next line.
        new EnterGameTask(home, false, null, null).execute().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver is called directly with that broadcast rather than registered, and what it
        // does ends in the start broadcast awaited below.
        new CreateOrEnterGameReceiver(home).onReceive(home, lastBroadcast(BroadCastType.ENTER_START_MC));
        idleUntil(new Check() {
            public boolean done() {
                return lastBroadcast("com.cd.minecraft.mclauncher.oversea_BD_Start_MC") != null;
            }
        });
        // startMcForOnline starts the loading screen for a result from home, and that started
        // intent is what openGame builds the screen from.
        StartMc.startMcForOnline(lastBroadcast("com.cd.minecraft.mclauncher.oversea_BD_Start_MC"), home);
        openGame(shadowOf(home).getNextStartedActivityForResult().intent);
    }

    /** The loading screen starts the room's controller, which opens the game stand-in once routed. */
    private void openGame(Intent loading) throws Exception {
        // getNextStartedActivityForResult consumes each entry it returns, so the intent is stored
        // as soon as one appears instead of being asked for again.
        loadingScreen = Robolectric.buildActivity(StartMcActivity.class, loading).setup().get();
        idleUntil(new Check() {
            public boolean done() {
                ShadowActivity.IntentForResult started = shadowOf(loadingScreen).getNextStartedActivityForResult();
                if (started != null) {
                    gameIntent = started.intent;
                }
                return gameIntent != null;
            }
        });
        assertEquals(MainActivity.class.getName(), gameIntent.getComponent().getClassName());
        // The one-second idle gives the game time to lay its windows over itself before the tests
        // look for them.
        game = Robolectric.buildActivity(MainActivity.class, gameIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The window views laid over the game, newest last. */
    private List<View> windows() {
        // The window manager's views are copied into a new list, so the caller works on a fixed
        // snapshot.
        ShadowWindowManagerImpl windowManager = Shadow.extract(game.getWindowManager());
        return new ArrayList<View>(windowManager.getViews());
    }

    /**
     * Views are searched from the newest window back, and only a shown match counts, so a hidden
     * panel with the same id is skipped; null means no shown view has the id.
     */
    private View window(int id) {
        List<View> views = windows();
        for (int i = views.size() - 1; i >= 0; i--) {
            View found = views.get(i).findViewById(id);
            if (found != null && found.isShown()) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void enteringARoomOpensTheGameWithTheFloatIconOverIt() throws Exception {
        enterRoom();
        assertNotNull(window(R.id.ivFloatLogo));
        leaveGame();
        // After leaving, FloatViewManager no longer has an instance.
        assertNull(FloatViewManager.getInstance());
    }

    @Test
    public void theMenuOpensThePlayerListWithTheRoomsPlayers() throws Exception {
        enterRoom();
        window(R.id.ivFloatLogo).performClick();
        ListView players = (ListView) window(R.id.lvPlayers);
        assertNotNull(players);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < players.getAdapter().getCount(); i++) {
            names.add(((UserData) players.getAdapter().getItem(i)).getNickName());
        }
        // The host is listed first, the guest is present, and there are exactly two players.
        assertEquals("host", names.get(0));
        assertTrue(names.contains("guest"));
        assertEquals(2, names.size());
    }

    @Test
    public void followingTheHostFromTheFocusPanelReachesTheServer() throws Exception {
        enterRoom();
        window(R.id.ivFloatLogo).performClick();
        window(R.id.btnMenuFocus).performClick();
        final Button follow = (Button) window(R.id.btnFollowHost);
        // The follow button is disabled until the relationship answer arrives, and clicking it
        // disables it again until the server replies, so each wait ends on isEnabled.
        idleUntil(new Check() {
            public boolean done() {
                return follow.isEnabled();
            }
        });
        assertEquals(app.getString(R.string.float_follow_host), follow.getText().toString());
        follow.performClick();
        idleUntil(new Check() {
            public boolean done() {
                return follow.isEnabled();
            }
        });
        assertEquals(app.getString(R.string.float_unfollow_host), follow.getText().toString());
        // The server is asked directly, with the guest's Access-Token, for the guest's
        // relationship to the host, and the reply must hold "isFollow":true.
        JsonObject relation = new JsonParser().parse(new OkHttpClient().newCall(new Request.Builder()
                .url(SERVER + "/api/v1/user/" + guestId + "/relationship/" + hostId)
                .header("Access-Token", AccountCenter.NewInstance().getToken()).build()).execute().body().string()).getAsJsonObject();
        assertTrue(relation.toString(), relation.toString().contains("\"isFollow\":true"));
    }

    @Test
    public void theChatPanelListsTheStandInsFriendsAndOpensAConversationWithOne() throws Exception {
        enterRoom();
        String guestToken = AccountCenter.NewInstance().getToken();
        // A third account, pal, sends the guest a friend request. The guest reads its first
        // pending request and accepts it with that request's time, so the two are friends before
        // the chat panel loads.
        JsonObject pal = post("/api/v1/register", "{\"userName\":\"pal\",\"nickName\":\"pal\",\"password\":\"pw\"}", null);
        MultiplayerApi users = ServiceGenerator.createService(MultiplayerApi.class);
        users.sendFriendRequest(pal.get("userId").getAsLong(), guestId, "hi", pal.get("token").getAsString()).execute();
        RequestMessage request = users.getRequestList(guestId, 0L, guestToken).execute().body().get(0);
        users.acceptPartnerFriend(guestId, pal.get("userId").getAsLong(), request.getTime(), "en", guestToken).execute();

        window(R.id.ivFloatLogo).performClick();
        window(R.id.btnMenuChat).performClick();
        window(R.id.addnewchatbt).performClick();
        final ListView friends = (ListView) window(R.id.floatchatfriends);
        // The wait ends when the friend list holds exactly one row, pal.
        idleUntil(new Check() {
            public boolean done() {
                return friends.getAdapter().getCount() == 1;
            }
        });
        // The row is built straight from the adapter. Clicking it opens the single chat and sends
        // a message-list broadcast whose target id is pal's user id.
        View row = friends.getAdapter().getView(0, null, friends);
        assertEquals("pal", ((TextView) row.findViewById(R.id.friend_name)).getText().toString());
        row.performClick();
        assertNotNull(window(R.id.float_chart_singlechart));
        assertEquals(pal.get("userId").getAsString(), lastBroadcast("com.cd.minecraft.mclauncher.float.chat.msglist").getStringExtra("floatchattargetid"));

        // a message from someone else leaves the open conversation where it is
        Message other = Message.obtain("999", Conversation.ConversationType.PRIVATE, TextMessage.obtain("hey"));
        // The message from sender 999 arrives as a new-message broadcast limited to the app's own
        // package.
        other.setSenderUserId("999");
        app.sendBroadcast(new Intent("com.cd.minecraft.mclauncher.float.chat.get.new.msg").setPackage(app.getPackageName()).putExtra("newMsg", other));
        shadowOf(Looper.getMainLooper()).idle();
        // The latest message-list broadcast still targets pal after that message.
        assertEquals(pal.get("userId").getAsString(), lastBroadcast("com.cd.minecraft.mclauncher.float.chat.msglist").getStringExtra("floatchattargetid"));
    }

    @Test
    public void backingUpTheWorldCopiesItIntoASlotThatCanDeleteIt() throws Exception {
        // The world folder has the room's name, Castle, and its level.dat holds 3 bytes, so the
        // copy's size shows the data was copied.
        File worlds = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds");
        File world = new File(worlds, "Castle");
        assertTrue(world.mkdirs());
        Files.write(new File(world, "level.dat").toPath(), new byte[] {1, 2, 3});
        enterRoom();
        window(R.id.ivFloatLogo).performClick();
        window(R.id.btnMenuBackup).performClick();
        final TextView name = (TextView) window(R.id.tvBackupName1);
        assertEquals(app.getString(R.string.noBackup), name.getText().toString());
        // The first click on slot 1 backs the world up, and the wait ends once the slot's info
        // text shows the copy's folder name.
        window(R.id.btnBackup1).performClick();
        final TextView folder = (TextView) window(R.id.tvBackupInfo1);
        idleUntil(new Check() {
            public boolean done() {
                return folder.getText().length() > 0;
            }
        });
        File copy = new File(worlds, folder.getText().toString());
        assertTrue(copy.getName().startsWith("Castle_"));
        assertEquals(3, new File(copy, "level.dat").length());
        assertEquals(app.getString(R.string.float_delete_backup), ((Button) window(R.id.btnBackup1)).getText().toString());

        // A second click on the same button deletes the copy: the copy is gone, the original world
        // is still there, and the slot shows noBackup again.
        window(R.id.btnBackup1).performClick();
        assertTrue(!copy.exists());
        assertTrue(world.isDirectory());
        assertEquals(app.getString(R.string.noBackup), name.getText().toString());
    }

    @Test
    public void enteringAClanManorOpensTheGameWithTheManorWindowOverIt() throws Exception {
        signIn("member");
        // Config JSON with the local server as gameAddr and a clan whose remainTime is 3600
        // seconds, one hour. The time regex below accepts 00:50:00 to 00:59:59, so the display
        // must be under the hour given but by no more than ten minutes.
        PreferenceHelper.getInstance().setConfigInfo("{\"gameAddr\":\"127.0.0.1:" + PORT
                + "\",\"userId\":5,\"userName\":\"member\",\"userToken\":\"t\",\"time\":100,\"tribe\":{\"name\":\"Clan\",\"remainTime\":3600}}");
        // The loading screen is opened directly with the TERRITORY controller type, without
        // joining a room.
        openGame(new Intent(app, StartMcActivity.class).putExtra("controllerType", ControllerType.TERRITORY));
        ListView members = (ListView) window(R.id.lv);
        assertEquals(1, members.getAdapter().getCount());
        assertEquals("member", ((UserData) members.getAdapter().getItem(0)).getNickName());
        String left = ((TextView) window(R.id.tvTime)).getText().toString();
        assertTrue(left, left.matches("00:5[0-9]:[0-5][0-9]"));
        // The controller is kept before leaving. Afterwards it must have no queued message with
        // what 10086, and TerritoryWindow.getMe() must be null.
        TerritoryController manor = TerritoryController.getMe();
        leaveGame();
        assertFalse(manor.hasMessages(10086));
        assertNull(TerritoryWindow.getMe());
    }

    @Test
    public void enteringARealmOpensTheGameWithTheRealmWindowOnIt() throws Exception {
        signIn("player");
        PreferenceHelper.getInstance().setConfigInfo("{\"gameAddr\":\"127.0.0.1:" + PORT
                + "\",\"userId\":5,\"userName\":\"player\",\"userToken\":\"t\",\"timestamp\":100,\"realms\":{\"gameName\":\"Bed war\"}}");
        // The loading screen is opened directly with the REALMS controller type and realm config,
        // and a RealmsWindow must then exist.
        openGame(new Intent(app, StartMcActivity.class).putExtra("controllerType", ControllerType.REALMS));
        assertTrue(RealmsWindow.getExistingInstance() != null);
    }

    @Test
    public void aKickFromTheRoomIsToldOverTheGameAndConfirmingItLeaves() throws Exception {
        enterRoom();
        // A message with what 1 and obj -33 goes to the room controller's handler, and the idle
        // lets it show the kick notice dialog.
        McController.getObject().obtainMessage(1, -33).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.float_kick_msg), ((TextView) notice.findViewById(R.id.tvMsg)).getText().toString());
        // Confirming the notice finishes the game and puts KickOut set to true on the loading
        // screen's intent.
        notice.findViewById(R.id.btnSure).performClick();
        assertTrue(game.isFinishing());
        assertTrue(loadingScreen.getIntent().getBooleanExtra("KickOut", false));
    }
}
