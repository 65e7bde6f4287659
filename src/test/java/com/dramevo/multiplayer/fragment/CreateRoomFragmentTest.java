/*
 * Drives the create-room flow end to end against a local StubServer on PORT, which is started
 * before each test and stopped after it. Helpers lay out world folders on external storage, sign a
 * user in through the register endpoint with the game package installed, and run the create page
 * until the host's invitation dialog shows. Each test then follows the started intents: first to
 * StartMcActivity, and for the host onward to MainActivity. The room written to the "startMcInfo"
 * preference is read back to check which world it was made from. idleUntil is the only waiting
 * mechanism, so every asynchronous step is followed by a condition polled against the main looper.
 */
package com.dramevo.multiplayer.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.minecraft.launcher.McVersion;
import com.dramevo.minecraft.mceditor.MapManager;
import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.activity.SpringboardActivity;
import com.dramevo.multiplayer.activity.StartMcActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.SpringboardType;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.webapi.ServerHost;
import com.dramevo.stubserver.StubServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlalin.game.entity.CreateGameResult;
import com.lanlalin.game.entity.EnterGameResult;
import com.mojang.minecraftpe.MainActivity;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;

/**
 * Creating a room from a world on the device, against the stand-in server: the create page, the
 * room made on the server, the host's invitation and the game started as host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.dramevo.multiplayer.router", "com.dramevo.minecraft.mceditor"})
public class CreateRoomFragmentTest {

    // The same port is used in the ServerHost property and in the register URL built by signIn, so
    // both must point at this one value.
    static final int PORT = 18130;

    static {
        // This runs when the class loads, before any test or setUp. Code that reads
        // ServerHost.PROPERTY afterwards therefore sees the local StubServer address.
        System.setProperty(ServerHost.PROPERTY, "http://127.0.0.1:" + PORT);
    }

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The server is started per test and stopped in tearDown, so no running server is carried
        // from one test into the next.
        StubServer.start(PORT);
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /** A world folder with levelname.txt and a level.dat holding its name and LastPlayed. */
    public static void world(String folder, String name) throws Exception {
        // The folder name and the world's name are kept apart, as in "castle1" holding "Castle".
        // The tests find worlds by the name in levelname.txt, not by the folder.
        File dir = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds/" + folder);
        // The result of mkdirs is not checked. If the folder cannot be made, the FileOutputStream
        // below throws instead.
        dir.mkdirs();
        FileOutputStream text = new FileOutputStream(new File(dir, "levelname.txt"));
        text.write(name.getBytes("UTF-8"));
        text.close();
        FileOutputStream out = new FileOutputStream(new File(dir, "level.dat"));
        out.write(levelDat(name));
        out.close();
    }

    /** level.dat of format 8 holding LevelName and LastPlayed. */
    public static byte[] levelDat(String name) throws Exception {
        byte[] n = name.getBytes("UTF-8");
        // The fixed fields take 47 bytes plus the name's length, so 64 leaves room to spare. For
        // "Castle" (6 bytes) the position ends at 53, and copyOf trims the array to those 53
        // bytes.
        ByteBuffer b = ByteBuffer.allocate(64 + n.length).order(ByteOrder.LITTLE_ENDIAN);
        // The header is two little-endian ints, the first being 8. A type byte and a zero-length
        // name open the root entry.
        b.putInt(8).putInt(0).put((byte) 10).putShort((short) 0);
        // Each entry is a type byte, a short name length with the name, then the value. The string
        // value carries its own short length before the UTF-8 bytes.
        b.put((byte) 8).putShort((short) 9).put("LevelName".getBytes("UTF-8")).putShort((short) n.length).put(n);
        b.put((byte) 4).putShort((short) 10).put("LastPlayed".getBytes("UTF-8")).putLong(1L);
        // A single zero byte closes the root entry that was opened in the header line.
        b.put((byte) 0);
        return java.util.Arrays.copyOf(b.array(), b.position());
    }

    private static void idleUntil(Condition condition) throws InterruptedException {
        // The wait is bounded at ten seconds of wall time. On timeout it returns quietly, and the
        // assertion that follows is what fails.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.met() && System.currentTimeMillis() < end) {
            // Each pass advances the main looper by 100 ms of simulated time. The real sleep gives
            // background threads, such as network calls, a chance to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    interface Condition {
        boolean met();
    }

    @Test
    public void withoutAWorldOnTheDeviceASeededOneIsOfferedThatTheGameCanOpenFirst() throws Exception {
        SpringboardActivity page = Robolectric.buildActivity(SpringboardActivity.class, new Intent()
                .putExtra(SpringboardActivity.SPRINGBOARD_TYPE, SpringboardType.CREATE_ROOM_FRAGMENT)).setup().get();
        // No world is created in this test, so the single entry must be the one the page seeds
        // itself.
        assertEquals(1, MapManager.getInstance().getAllMapName().size());
        String seeded = MapManager.getInstance().getAllMapName().get(0);
        assertEquals(seeded, ((TextView) page.findViewById(R.id.tvRoomMap)).getText().toString());
        // No assertion follows. The test only requires that the seeded world can be moved first
        // without throwing.
        MapManager.getInstance().getMapByPosition(0).SetMapInFirst();
    }

    /** Signs the user in, with the game installed as 1.2.13.5. */
    private void signIn(String name) throws Exception {
        // The register call goes over raw OkHttp and its JSON reply is mapped straight onto
        // AccountCenter. The name is spliced into the request body and used as both userName and
        // nickName.
        JsonObject user = new JsonParser().parse(new OkHttpClient().newCall(new Request.Builder()
                .url("http://127.0.0.1:" + PORT + "/api/v1/register")
                .post(RequestBody.create(MediaType.parse("application/json"),
                        "{\"userName\":\"" + name + "\",\"nickName\":\"" + name + "\",\"password\":\"pw\"}")).build())
                .execute().body().string()).getAsJsonObject();
        // Storing the account here makes the pages built afterwards act for this user. A later
        // signIn replaces it.
        AccountCenter.setObject(new Gson().fromJson(user, AccountCenter.class), app);
        PackageInfo game = new PackageInfo();
        game.packageName = McVersion.MC_APK_NAME;
        game.versionName = "1.2.13.5";
        shadowOf(app.getPackageManager()).installPackage(game);
    }

    /** Creates the room of the world "Castle" on its page, until the host's invitation shows. */
    private void createRoom(String password) throws Exception {
        // STRING_PARAM preselects the world by its name. The two assertions below check that both
        // the map and the room name take "Castle".
        SpringboardActivity page = Robolectric.buildActivity(SpringboardActivity.class, new Intent()
                .putExtra(SpringboardActivity.SPRINGBOARD_TYPE, SpringboardType.CREATE_ROOM_FRAGMENT)
                .putExtra(SpringboardActivity.STRING_PARAM, "Castle")).setup().get();
        assertEquals("Castle", ((TextView) page.findViewById(R.id.tvRoomMap)).getText().toString());
        assertEquals("Castle", ((TextView) page.findViewById(R.id.etRoomName)).getText().toString());
        ((TextView) page.findViewById(R.id.etRoomPassword)).setText(password);

        page.findViewById(R.id.llRoomType).performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        // The second entry of the room-type list is chosen in the dialog that llRoomType opens.
        shadowOf((ListView) types.findViewById(R.id.lv)).performItemClick(1);
        page.findViewById(R.id.btnSure).performClick();
        // Confirming finishes the create page at once. The room is made asynchronously, and only
        // the invitation dialog shows that it is done.
        assertTrue(page.isFinishing());

        idleUntil(new Condition() {
            public boolean met() {
                Dialog d = ShadowDialog.getLatestDialog();
                // A dialog counts only while showing and only if it holds btnJoinGame, so the
                // earlier room-type dialog is not mistaken for the invitation.
                return d != null && d.isShowing() && d.findViewById(R.id.btnJoinGame) != null;
            }
        });
    }

    @Test
    public void roomFromAWorldOnTheDeviceIsMadeOnTheServerAndStartsTheGameAsHost() throws Exception {
        signIn("Ann");
        world("castle1", "Castle");
        // A second world makes sure the room uses the world named by STRING_PARAM rather than just
        // the first one found.
        world("other", "Other");

        // The home activity must exist before the room is made, because the join click starts
        // StartMcActivity from it and the intent is read through shadowOf(home).
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        createRoom("");
        Dialog invitation = ShadowDialog.getLatestDialog();
        assertNotNull(invitation.findViewById(R.id.btnJoinGame));
        invitation.findViewById(R.id.btnJoinGame).performClick();

        // A one-element array lets the anonymous Condition hand the started intent back, since
        // captured locals must be effectively final.
        final Intent[] started = new Intent[1];
        idleUntil(new Condition() {
            public boolean met() {
                started[0] = shadowOf(home).getNextStartedActivity();
                return started[0] != null;
            }
        });
        assertEquals(StartMcActivity.class.getName(), started[0].getComponent().getClassName());
        assertTrue(started[0].getBooleanExtra("isHost", false));
        // The room the server created is stored as JSON under "startMcInfo" and parsed here as a
        // CreateGameResult.
        CreateGameResult room = new Gson().fromJson(PreferenceHelper.getInstance().getString("startMcInfo"),
                CreateGameResult.class);
        assertEquals("Castle", room.getGameData().getName());

        // Only create() is run on StartMcActivity. That is enough for it to go on and start
        // MainActivity with the intent it was given.
        final Activity starter = Robolectric.buildActivity(StartMcActivity.class, started[0]).create().get();
        idleUntil(new Condition() {
            public boolean met() {
                started[0] = shadowOf(starter).getNextStartedActivity();
                return started[0] != null;
            }
        });
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
    }

    @Test
    public void roomMadeInTheAppIsJoinedByASecondUserOnTheSameGame() throws Exception {
        signIn("Ann");
        world("castle1", "Castle");
        Robolectric.buildActivity(HomeActivity.class).setup();
        createRoom("secret");
        // The invitation is dismissed so the next dialog lookup finds Bob's password dialog, not
        // Ann's invitation.
        ShadowDialog.getLatestDialog().dismiss();

        // Signing in as Bob replaces Ann's account and reinstalls the same game version, so the
        // joiner runs the same game as the host.
        signIn("Bob");
        // A connected Wi-Fi network is reported before the home page is built, so the room list is
        // loaded with connectivity present.
        shadowOf((ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final RecyclerView rooms = (RecyclerView) home.findViewById(R.id.recyclerView);
        idleUntil(new Condition() {
            public boolean met() {
                // The RecyclerView makes no child rows until it is measured and laid out. This is
                // repeated on every pass so rows that arrive late still show up.
                rooms.measure(0, 0);
                rooms.layout(0, 0, 480, 800);
                return rooms.getChildCount() > 0;
            }
        });
        // The first row is Ann's room, as it is the only room made in this test.
        rooms.getChildAt(0).performClick();
        Dialog password = ShadowDialog.getLatestDialog();
        ((TextView) password.findViewById(R.id.etMsg)).setText("secret");
        password.findViewById(R.id.btnSure).performClick();

        final Intent[] started = new Intent[1];
        idleUntil(new Condition() {
            public boolean met() {
                started[0] = shadowOf(home).getNextStartedActivity();
                return started[0] != null;
            }
        });
        assertEquals(StartMcActivity.class.getName(), started[0].getComponent().getClassName());
        // The joiner's stored entry has the EnterGameResult shape, and its world name must be
        // Ann's "Castle".
        assertEquals("Castle", new Gson().fromJson(PreferenceHelper.getInstance().getString("startMcInfo"),
                EnterGameResult.class).getGameData().getName());
    }
}
