/*
 * Runs the app's cloud server screens end to end under Robolectric, against a StubServer on PORT,
 * with a fresh account signed in before each test. The helpers seed data by talking to the server
 * directly over OkHttp: they register, log in, fetch a write token and upload a map. The tests
 * then click through the springboard, search, cloud resource and game screens and check both the
 * views and the server's later replies. waitFor lets background network work finish by stepping
 * the main looper in small slices. enterFromSearch stores the launching activity and the game
 * intent in fields that leaveGame reads, so leaveGame only works after enterFromSearch in the same
 * test.
 */
package com.dramevo.multiplayer.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.activity.CloudResourceActivity;
import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.activity.SearchActivity;
import com.dramevo.multiplayer.activity.SpringboardActivity;
import com.dramevo.multiplayer.activity.StartMcActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.models.form.RegisterForm;
import com.dramevo.multiplayer.router.ControllerType;
import com.dramevo.multiplayer.webapi.CloudApi;
import com.dramevo.multiplayer.webapi.ServerHost;
import com.dramevo.multiplayer.webapi.ServiceGenerator;
import com.dramevo.multiplayer.webapi.api.MultiplayerApi;
import com.dramevo.stubserver.StubServer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlalin.game.entity.EnterCloudParam;
import com.lanlalin.game.entity.EnterCloudResult;
import com.lanlalin.game.entity.UserData;
import com.mojang.minecraftpe.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Callable;

import game.api.GameApi;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Cloud servers on the stand-in server: created and edited on their springboard pages, found by
 * the search screen and entered from it. The Config gives the test a sandbox of its own (see
 * AccountLoginTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dramevo.multiplayer.receiver")
public class CloudServerTest {

    /**
     * Port for the StubServer. The static block below puts the same port into ServerHost.PROPERTY
     * when the class loads, before startServer and before any test runs.
     */
    static final int PORT = 18121;

    static {
        System.setProperty(ServerHost.PROPERTY, "http://127.0.0.1:" + PORT);
    }

    /**
     * Shared across all tests and bumped once per setUp, so each test registers a new name (Ann1,
     * Ann2, ...). Tests rebuild expected names from it, such as "Ann" + counter for the owner or
     * "Bob" + counter for a second user.
     */
    private static int counter;
    private Application app;
    private String[] user;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start(PORT);
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The signed-in user's {id, token} pair. Later helpers use it for direct server calls,
        // even after another account has been signed in on the device.
        user = signIn("Ann" + (++counter));
    }

    /** A new account of that name, signed in on this device; its id and token. */
    private static String[] signIn(String name) throws Exception {
        // The uid is the lowercased name and the nickname keeps its case, so "Ann3" registers uid
        // "ann3" with nickname "Ann3". The register reply is not read. The login reply supplies
        // the id and token, which are then written into AccountCenter so the app's own screens act
        // as this user.
        ServiceGenerator.createService(MultiplayerApi.class).register(new RegisterForm(1, name.toLowerCase(), null, null, null, name, "pw")).execute();
        JsonObject login = json(post("/api/v1/login", new okhttp3.FormBody.Builder().add("uid", name.toLowerCase()).add("password", "pw").build(), null));
        String[] user = {String.valueOf(login.get("userId").getAsLong()), login.get("token").getAsString()};
        AccountCenter.setObject(new Gson().fromJson("{\"userId\":" + user[0] + ",\"token\":\"" + user[1] + "\",\"nickName\":\"" + name + "\"}", AccountCenter.class), App.getInstance());
        return user;
    }

    private static String post(String path, okhttp3.RequestBody body, String token) throws Exception {
        okhttp3.Request.Builder request = new okhttp3.Request.Builder().url(ServerHost.url("http://x" + path)).post(body);
        if (token != null) {
            request.header("Access-Token", token);
        }
        return new okhttp3.OkHttpClient().newCall(request.build()).execute().body().string();
    }

    private static String get(String path, String token) throws Exception {
        // Unlike post, this always sends the Access-Token header, so every caller passes the
        // user's token.
        okhttp3.Request request = new okhttp3.Request.Builder().url(ServerHost.url("http://x" + path)).header("Access-Token", token).build();
        return new okhttp3.OkHttpClient().newCall(request).execute().body().string();
    }

    private static JsonObject json(String text) {
        return new JsonParser().parse(text).getAsJsonObject();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Polls at most 500 times. Each pass moves the main looper's clock forward 10 ms, running
        // due callbacks, and then sleeps 10 ms of real time so network threads can progress. That
        // makes about 5 seconds at most. The assert after the loop fails the test if the condition
        // never became true; an exception from the condition propagates.
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    /** A cloud map of the user's, its file put in the file store; its id. */
    private long uploadMap() throws Exception {
        // The order matters. First a write token is fetched for the user, then the one-byte file
        // is posted as castle.zip to the file store with that token, and only then does the
        // callback tell the API about castle.zip. Finally the user's map list is read and the id
        // of its first entry is returned.
        String token = json(get("/api/v1/pm/maps/write-token?userId=" + user[0], user[1])).get("token").getAsString();
        post("/", new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM).addFormDataPart("token", token).addFormDataPart("key", "castle.zip")
                .addFormDataPart("file", "castle.zip", okhttp3.RequestBody.create(null, new byte[]{1})).build(), null);
        post("/api/v1/pm/maps/upload/callback", new okhttp3.FormBody.Builder().add("fileName", "castle.zip").build(), user[1]);
        return new JsonParser().parse(get("/api/v1/pm/maps?userId=" + user[0], user[1])).getAsJsonArray().get(0).getAsJsonObject().get("id").getAsLong();
    }

    /** Creates a cloud of the given name on the create page, as the cloud map list opens it. */
    private void createOnPage27(String name) throws Exception {
        // Opens springboard page 27 with INT_PARAM 0 and the map's id as longParam. uploadMap runs
        // while the intent is built, so each call uploads another map before the page opens.
        create(new Intent(app, SpringboardActivity.class).putExtra(SpringboardActivity.SPRINGBOARD_TYPE, 27)
                .putExtra(SpringboardActivity.INT_PARAM, 0).putExtra("longParam", uploadMap()), name);
    }

    /** Fills and sends the create page that the intent opens. */
    private void create(Intent page27, String name) throws Exception {
        // setup takes the page through create, start and resume. Both the cover grid and the cloud
        // map label fill in asynchronously, so the wait holds until exactly one cover is listed
        // and the label has text.
        final SpringboardActivity page = Robolectric.buildActivity(SpringboardActivity.class, page27).setup().get();
        final GridView covers = (GridView) page.findViewById(R.id.gvList);
        waitFor(() -> covers.getAdapter().getCount() == 1 && ((TextView) page.findViewById(R.id.tvCloudMap)).length() > 0);

        // Sending with the name still empty must be refused with the inputCloudName toast. This
        // checks the validation before the form is filled in.
        page.findViewById(R.id.btnSure).performClick();
        assertEquals(app.getString(R.string.inputCloudName), ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.etCloudName)).setText(name);
        ((EditText) page.findViewById(R.id.etCloudCode)).setText("invite");
        ((EditText) page.findViewById(R.id.etIntroduce)).setText("a castle");
        // The type row opens a dialog. The latest dialog's list is taken and its first entry
        // clicked, through performItemClick with a freshly built row view.
        page.findViewById(R.id.llCloudType).performClick();
        ListView types = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv);
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        // Clicking the single cover selects it before the second send. The page finishing is then
        // taken as the sign that the create call succeeded.
        covers.getAdapter().getView(0, null, covers).performClick();
        page.findViewById(R.id.btnSure).performClick();
        waitFor(page::isFinishing);
    }

    /** The search screen's results for the name. */
    private RecyclerView search(String name) throws Exception {
        final SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.etSearch)).setText(name);
        // Any empty-state view from the initial load is hidden first, so the wait below cannot
        // pass on a stale empty view. It ends either when the search shows the empty view again or
        // when at least one result arrives.
        search.findViewById(R.id.tvEmpty).setVisibility(View.GONE);
        search.findViewById(R.id.btnSearch).performClick();
        waitFor(() -> search.findViewById(R.id.tvEmpty).getVisibility() == View.VISIBLE
                || ((RecyclerView) search.findViewById(R.id.rvSearch)).getAdapter().getItemCount() > 0);
        RecyclerView results = (RecyclerView) search.findViewById(R.id.rvSearch);
        // A RecyclerView creates its row views only when laid out, so this 480 by 800 pass is what
        // makes getChildAt work for callers.
        results.measure(0, 0);
        results.layout(0, 0, 480, 800);
        return results;
    }

    @Test
    public void cloudCreatedWithANameIsFoundBySearch() throws Exception {
        // The search term "Castle" is only the start of the name, so the test expects the search
        // to match a partial name.
        createOnPage27("Castle of Ann");

        RecyclerView results = search("Castle");
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals("Castle of Ann", ((TextView) results.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
    }

    /**
     * Set by enterFromSearch and read by leaveGame, which needs the same activity and intent to
     * hand the game's result back.
     */
    private StartMcActivity starting;
    private Intent gameIntent;

    /** Enters the cloud of that name from the search screen, as a user would; the game screen it opens. */
    private MainActivity enterFromSearch(String name) throws Exception {
        // Before the home screen starts, the shadows are given an installed game package with this
        // name and version and a connected Wi-Fi network, so the enter flow finds a game to start
        // and a network.
        PackageInfo game = new PackageInfo();
        game.packageName = "com.mojang.minecraftpe";
        game.versionName = "1.2.13.5";
        shadowOf(app.getPackageManager()).installPackage(game);
        shadowOf((ConnectivityManager) app.getSystemService(App.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        // The search screen is a separate activity, but the click's launch of the next screen is
        // looked for on the home activity's shadow below.
        search(name).getChildAt(0).performClick();

        waitFor(() -> {
            // peekNextStartedActivityForResult leaves the queue untouched, so it can be called
            // repeatedly while polling. The wait ends only once the queued launch targets
            // StartMcActivity.
            Intent next = shadowOf(home).peekNextStartedActivityForResult() == null ? null : shadowOf(home).peekNextStartedActivityForResult().intent;
            return next != null && StartMcActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // the cloud receiver's dialog, shown on the enter broadcast, tells the result
        assertEquals(app.getString(R.string.enterCloudSuccessful), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg)).getText().toString());
        // This get call takes the intent off the queue, unlike the peeks above.
        Intent start = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(ControllerType.CLOUD, start.getSerializableExtra("controllerType"));
        starting = Robolectric.buildActivity(StartMcActivity.class, start).setup().get();
        // Starting StartMcActivity sets CloudController's game data, and its name must be the
        // cloud the user clicked.
        assertEquals(name, com.dramevo.multiplayer.router.CloudController.getMe().getGameData().getName());

        // the cloud's controller joins its game and opens the game stand-in, with the cloud's window over it
        waitFor(() -> shadowOf(starting).peekNextStartedActivityForResult() != null);
        gameIntent = shadowOf(starting).getNextStartedActivityForResult().intent;
        // The game screen is built from the intent that StartMcActivity launched. The extra idle
        // runs the posted work that adds the overlay windows window() searches.
        MainActivity screen = Robolectric.buildActivity(MainActivity.class, gameIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Closes the game screen; its controller stops. */
    private void leaveGame(MainActivity screen) {
        // Finishing the game screen alone is not enough. The RESULT_OK result is also delivered to
        // the stored StartMcActivity for the same intent, as if the game had returned to it.
        screen.finish();
        shadowOf(starting).receiveResult(gameIntent, Activity.RESULT_OK, null);
    }

    @Test
    public void cloudFoundBySearchIsEnteredThroughTheCloudReceiverIntoTheGame() throws Exception {
        createOnPage27("Keep");
        // the world being played, under the name it gets backed up by
        File world = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds/keep");
        // The world folder name is the cloud name in lower case. An empty level.dat is enough
        // here.
        world.mkdirs();
        new FileOutputStream(new File(world, "level.dat")).close();
        MainActivity screen = enterFromSearch("Keep");
        window(screen, R.id.ivFloatLogo).performClick();
        // The owner is the user signed in by setUp, whose nickname is "Ann" plus the current
        // counter.
        assertEquals(app.getString(R.string.cloudOwner, "Ann" + counter), ((TextView) window(screen, R.id.tvName)).getText().toString());
        assertEquals(1, ((RecyclerView) window(screen, R.id.swipe_target)).getAdapter().getItemCount());
        window(screen, R.id.btnMenuBackup).performClick();
        final TextView slotText = (TextView) window(screen, R.id.tvBackup1);
        assertEquals(app.getString(R.string.noBackup), slotText.getText().toString());
        // a slot backs the world up into a copy, and deletes that copy again
        View slot = window(screen, R.id.float_pm_backup_layout).findViewById(R.id.btnBackup1);
        slot.performClick();
        waitFor(() -> !app.getString(R.string.noBackup).equals(slotText.getText().toString()));
        // After one backup the worlds folder holds two entries: keep and its copy.
        assertEquals(2, world.getParentFile().list().length);
        // A second click on the same used slot deletes the copy. The folder is back to just keep
        // and the slot label shows noBackup again.
        slot.performClick();
        assertEquals("[keep]", java.util.Arrays.toString(world.getParentFile().list()));
        assertEquals(app.getString(R.string.noBackup), slotText.getText().toString());
        // its owner sets its rules
        window(screen, R.id.btnMenuRules).performClick();
        assertTrue(window(screen, R.id.tbFly).isShown());
        leaveGame(screen);
    }

    @Test
    public void twoUsersPlayersInOneCloudAreListedCountedAndDroppedOnLeaving() throws Exception {
        createOnPage27("Hall");
        createOnPage27("Yard");
        // The test takes index 0 as Hall and index 1 as Yard, in the order the server lists this
        // user's clouds.
        JsonArray clouds = new JsonParser().parse(get("/api/v1/pm/games/mine/" + user[0], user[1])).getAsJsonArray();
        String hall = clouds.get(0).getAsJsonObject().get("id").getAsString();
        String yard = clouds.get(1).getAsJsonObject().get("id").getAsString();
        String[] ann = user;
        // Ann enters Hall through the room API rather than the screens, so she is its only player
        // before Bob joins.
        assertEquals(1, enterCloud(hall, ann).getUserList().size());

        // This signs Bob in on the device for the screens. The user field still holds Ann's id and
        // token for the direct calls below.
        signIn("Bob" + counter);
        MainActivity screen = enterFromSearch("Hall");
        // Bob's players panel lists both, and the cloud counts both as its guests
        window(screen, R.id.ivFloatLogo).performClick();
        RecyclerView players = (RecyclerView) window(screen, R.id.swipe_target);
        players.measure(0, 0);
        players.layout(0, 0, 480, 800);
        assertEquals(2, players.getAdapter().getItemCount());
        assertEquals("Ann" + counter, ((TextView) players.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("Bob" + counter, ((TextView) players.getChildAt(1).findViewById(R.id.tvName)).getText().toString());
        TextView count = (TextView) search("Hall").getChildAt(0).findViewById(R.id.tvNum);
        // The guest count text is formatted from 2 players and the maxPlayers value the server
        // reported for Hall when it was listed.
        assertEquals(app.getString(R.string.cloudGuestNum, 2, clouds.get(0).getAsJsonObject().get("maxPlayers").getAsInt()), count.getText().toString());

        // Ann leaves it for another cloud: its players, paged, are Bob alone
        enterCloud(yard, ann);
        List<UserData> left = CloudApi.getGameUsers(hall, 20, 1);
        assertEquals(1, left.size());
        assertEquals("Bob" + counter, left.get(0).getNickName());
        leaveGame(screen);
    }

    /** Enters the cloud as the user, through the room server's enter call. */
    private static EnterCloudResult enterCloud(String gameId, String[] user) throws Exception {
        EnterCloudParam param = new EnterCloudParam();
        param.setGameId(gameId);
        // Only the game id is set on the request. The user's id and token travel as separate
        // arguments, with 0 as the last one.
        return ServiceGenerator.getRoomService(GameApi.class).enterCloud(param, user[0], user[1], 0).execute().body();
    }

    /** The shown view of that id in the windows laid over the game, newest first. */
    private static View window(MainActivity game, int id) {
        // The views are walked from the last added back to the first, so the newest window wins. A
        // view of the right id that is not shown is skipped. The result is null when no window
        // holds a shown view of that id.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(game.getWindowManager())).getViews();
        for (int i = views.size() - 1; i >= 0; i--) {
            View found = views.get(i).findViewById(id);
            if (found != null && found.isShown()) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void usedBackupSlotShownAgainStillDeletesItsCopy() throws Exception {
        createOnPage27("Moat");
        File world = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds/moat");
        world.mkdirs();
        new FileOutputStream(new File(world, "level.dat")).close();
        MainActivity screen = enterFromSearch("Moat");
        window(screen, R.id.ivFloatLogo).performClick();
        // Clicking the backup menu opens the panel the first time. The same click at the next step
        // shows it again, which rebinds its slots.
        window(screen, R.id.btnMenuBackup).performClick();
        final TextView slotText = (TextView) window(screen, R.id.tvBackup1);
        window(screen, R.id.float_pm_backup_layout).findViewById(R.id.btnBackup1).performClick();
        waitFor(() -> !app.getString(R.string.noBackup).equals(slotText.getText().toString()));
        // the panel shown again binds the empty slots too; the used one still deletes its copy
        window(screen, R.id.btnMenuBackup).performClick();
        window(screen, R.id.float_pm_backup_layout).findViewById(R.id.btnBackup1).performClick();
        // Only moat is left in the worlds folder, so the used slot deleted its copy even after the
        // panel was shown again.
        assertEquals("[moat]", java.util.Arrays.toString(world.getParentFile().list()));
        leaveGame(screen);
    }

    /** My cloud (page 26), its list laid out once it shows the given count of clouds. */
    private RecyclerView myClouds(ActivityController<SpringboardActivity> page, final int count) throws Exception {
        final RecyclerView list = (RecyclerView) page.get().findViewById(R.id.rvMyCloud);
        // The wait is for an exact count, so a list that overshoots also fails. The layout
        // afterwards creates the rows that callers read.
        waitFor(() -> list.getAdapter().getItemCount() == count);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void myCloudPageEditsTheCloudsName() throws Exception {
        createOnPage27("Tower");
        ActivityController<SpringboardActivity> myCloud = Robolectric.buildActivity(SpringboardActivity.class,
                new Intent(app, SpringboardActivity.class).putExtra(SpringboardActivity.SPRINGBOARD_TYPE, 26)).setup();

        myClouds(myCloud, 1).getChildAt(0).findViewById(R.id.btnEdit).performClick();
        // The edit button launches a new springboard page from the My cloud page. That queued
        // intent is used to build the edit page.
        SpringboardActivity page = Robolectric.buildActivity(SpringboardActivity.class, shadowOf(myCloud.get()).getNextStartedActivity()).setup().get();
        assertEquals("Tower", ((EditText) page.findViewById(R.id.etCloudName)).getText().toString());
        ((EditText) page.findViewById(R.id.etCloudName)).setText("Spire");
        page.findViewById(R.id.btnSure).performClick();
        waitFor(page::isFinishing);

        assertEquals(app.getString(R.string.cloudInfoUpdateSuccess), ShadowToast.getTextOfLatestToast());
        // Pausing and resuming the My cloud page makes it load its list again. The wait checks the
        // reloaded row rather than the old one.
        myCloud.pause().resume();
        waitFor(() -> "Spire".equals(((TextView) myClouds(myCloud, 1).getChildAt(0).findViewById(R.id.tvName)).getText().toString()));
        // After the rename, a search for the old name finds nothing.
        assertEquals(0, search("Tower").getAdapter().getItemCount());
    }

    @Test
    public void worldUploadedOnTheCloudMapsIsUsedForACloudShownOnMyCloud() throws Exception {
        File world = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds/castle");
        world.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(world, "level.dat"));
        out.write(new byte[]{8, 0, 0, 0, 0, 0, 0, 0, 10, 0, 0, 8, 9, 0, 'L', 'e', 'v', 'e', 'l', 'N', 'a', 'm', 'e', 6, 0, 'C', 'a', 's', 't', 'l', 'e', 0});
        out.close();
        // Page 26 is My cloud. Its cloud map button launches CloudResourceActivity, which is built
        // from the queued intent.
        ActivityController<SpringboardActivity> myCloud = Robolectric.buildActivity(SpringboardActivity.class,
                new Intent(app, SpringboardActivity.class).putExtra(SpringboardActivity.SPRINGBOARD_TYPE, 26)).setup();
        myCloud.get().findViewById(R.id.btnCloudMap).performClick();
        CloudResourceActivity maps = Robolectric.buildActivity(CloudResourceActivity.class, shadowOf(myCloud.get()).getNextStartedActivity()).setup().get();
        ViewPager pages = (ViewPager) maps.findViewById(R.id.vpCloudResource);
        // Page 1 of the pager lists the local worlds. Page 0, used further down, lists the maps
        // already in the cloud.
        pages.setCurrentItem(1);
        final ListView worlds = (ListView) maps.findViewById(R.id.lvTools);
        waitFor(() -> worlds.getAdapter().getCount() == 1);

        worlds.getAdapter().getView(0, null, worlds).findViewById(R.id.btnToolUse).performClick();
        // String.valueOf turns a missing toast text into "null" rather than failing, so the loop
        // keeps polling until the uploadSucceed toast appears.
        waitFor(() -> app.getString(R.string.uploadSucceed).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(app.getString(R.string.cloudMapUploaded), ((TextView) worlds.getAdapter().getView(0, null, worlds).findViewById(R.id.btnToolUse)).getText().toString());
        // the file store keeps the world's zip
        assertTrue(get("/Castle.zip", user[1]).contains("castle/level.dat"));

        pages.setCurrentItem(0);
        final RecyclerView cloudMaps = (RecyclerView) maps.findViewById(R.id.rvCloudMap);
        waitFor(() -> cloudMaps.getAdapter().getItemCount() == 1);
        cloudMaps.measure(0, 0);
        cloudMaps.layout(0, 0, 480, 800);
        assertEquals("Castle", ((TextView) cloudMaps.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        // The row's other button opens the create page for this map, and create fills it in as a
        // cloud named Moat.
        cloudMaps.getChildAt(0).findViewById(R.id.btnOther).performClick();
        create(shadowOf(maps).getNextStartedActivity(), "Moat");

        myCloud.pause().resume();
        assertEquals("Moat", ((TextView) myClouds(myCloud, 1).getChildAt(0).findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void cloudMapDeletedOnTheCloudMapsIsGone() throws Exception {
        uploadMap();
        // The user's map is uploaded before the screen opens, so the screen's first load lists it.
        CloudResourceActivity maps = Robolectric.buildActivity(CloudResourceActivity.class).setup().get();
        final RecyclerView cloudMaps = (RecyclerView) maps.findViewById(R.id.rvCloudMap);
        waitFor(() -> cloudMaps.getAdapter().getItemCount() == 1);
        // Turning on delete mode first makes the row's other button delete the map instead of
        // opening the create page.
        maps.findViewById(R.id.tbCloudMapDelete).performClick();
        cloudMaps.measure(0, 0);
        cloudMaps.layout(0, 0, 480, 800);

        cloudMaps.getChildAt(0).findViewById(R.id.btnOther).performClick();
        waitFor(() -> cloudMaps.getAdapter().getItemCount() == 0);
        // The server's map list for the user is now an empty JSON array.
        assertEquals("[]", get("/api/v1/pm/maps?userId=" + user[0], user[1]));
    }
}
