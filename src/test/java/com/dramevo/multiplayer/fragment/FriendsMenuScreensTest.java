/*
 * Drives the friends "more" screens, the friends tab and list, the tribe search, the blacklist and
 * the group picker under Robolectric against a StubServer. The accounts are registered fresh for
 * each test. Before every test the two process-wide singletons, FriendCache and BlacklistManage,
 * are cleared by reflection. signUp, login and befriend seed accounts, sessions and friendships
 * through MultiplayerApi. host and openFriendsPage open the screens through the app's own launch
 * calls, and waitFor polls the main looper until the asynchronous loads have landed. Each test
 * then checks list rows, dialogs, toasts, the cache or the server's own state.
 */
package com.dramevo.multiplayer.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.activity.AccountActivity;
import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.activity.SpringboardActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.SpringboardType;
import com.dramevo.multiplayer.data.entity.Tribe;
import com.dramevo.multiplayer.data.loader.LoadBlacklist;
import com.dramevo.multiplayer.data.sqlite.Black;
import com.dramevo.multiplayer.data.sqlite.RequestMessage;
import com.dramevo.multiplayer.data.sqlite.manage.BlacklistManage;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.models.form.RegisterForm;
import com.dramevo.multiplayer.template.TemplateActivity;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.FriendCache;
import com.dramevo.multiplayer.util.PageNavigator;
import com.dramevo.multiplayer.webapi.ServerHost;
import com.dramevo.multiplayer.webapi.ServiceGenerator;
import com.dramevo.multiplayer.webapi.api.MultiplayerApi;
import com.dramevo.stubserver.StubServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** The friends "more" menu screens and the tribe search, run against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FriendsMenuScreensTest {

    static {
        if (System.getProperty(ServerHost.PROPERTY) == null) {
            System.setProperty(ServerHost.PROPERTY, "http://127.0.0.1:18093");
        }
    }

    /**
     * Appended to each uid so that repeated nicknames still register separate logins, such as
     * "ann1" and "ann2". The nickname itself stays as given.
     */
    private static long counter;
    private MultiplayerApi userApi;

    @BeforeClass
    public static void startServer() throws Exception {
        String server = System.getProperty(ServerHost.PROPERTY);
        StubServer.start(Integer.parseInt(server.substring(server.lastIndexOf(':') + 1)));
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Before
    public void freshState() throws Exception {
        userApi = ServiceGenerator.createService(MultiplayerApi.class);
        // Each pair names a class and one of its static fields, and that field is set to null.
        // Field.set with a null target works only for static fields. A renamed field makes
        // getDeclaredField throw NoSuchFieldException. The test at 633 also calls this method
        // partway through, so the screens there reload without the cached data.
        for (Object[] f : new Object[][]{{FriendCache.class, "instance"}, {BlacklistManage.class, "me"}}) {
            Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Registers a user, logs in and returns {userId, token, uid}. */
    private String[] signUp(String nickName) throws Exception {
        String uid = nickName.toLowerCase() + (++counter);
        // The uid in the third slot is what the account screen's login form needs. The id and
        // token are used for the API calls.
        userApi.register(new RegisterForm(1, uid, null, null, null, nickName, "pw")).execute();
        okhttp3.Request raw = new okhttp3.Request.Builder().url(ServerHost.url("http://x/api/v1/login"))
                .post(new okhttp3.FormBody.Builder().add("uid", uid).add("password", "pw").build()).build();
        JsonObject user = new JsonParser().parse(new okhttp3.OkHttpClient().newCall(raw).execute().body().string()).getAsJsonObject();
        return new String[]{String.valueOf(user.get("userId").getAsLong()), user.get("token").getAsString(), uid};
    }

    private static long id(String[] user) {
        return Long.parseLong(user[0]);
    }

    private static void login(String[] user) {
        // Only userId and token are written into AccountCenter, with no nickname, unlike the
        // sign-in used for the cloud tests.
        AccountCenter.setObject(new Gson().fromJson("{\"userId\":" + user[0] + ",\"token\":\"" + user[1] + "\"}", AccountCenter.class), App.getInstance());
    }

    /** Makes the two users friends and caches b as a's friend. */
    private Friend befriend(String[] a, String[] b, String bName) throws Exception {
        befriendOnServer(a, b);
        Friend friend = new Friend();
        friend.setUserId(id(b));
        friend.setNickName(bName);
        FriendCache.getInstance().addFriend(friend);
        return friend;
    }

    private void befriendOnServer(String[] a, String[] b) throws Exception {
        // The accept needs a pending request, so a sends first. b then reads its requests from
        // time 0, takes the first one, and accepts using that request's time and the language
        // "en".
        userApi.sendFriendRequest(id(a), id(b), "hi", a[1]).execute();
        RequestMessage request = userApi.getRequestList(id(b), 0L, b[1]).execute().body().get(0);
        userApi.acceptPartnerFriend(id(b), id(a), request.getTime(), "en", b[1]).execute();
    }

    private static TemplateActivity host(Class<? extends Fragment> fragment) {
        // TemplateUtils.startTemplate is called on a plain activity. The intent it queued is then
        // used to build the TemplateActivity that hosts the fragment.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        TemplateUtils.startTemplate(caller, fragment, "title");
        return Robolectric.buildActivity(TemplateActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            // idle runs only the main-looper tasks already due and does not move the clock
            // forward. The real 10 ms sleep gives the network threads time to post their results.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    @Test
    public void confirmedDeleteRemovesTheFriendOnTheServerInTheCacheAndTheList() throws Exception {
        final String[] a = signUp("Ann");
        String[] b = signUp("Bob");
        befriend(a, b, "Bob");
        login(a);
        final ListView list = (ListView) host(DeleteFriendFragment.class).findViewById(R.id.lvFriend);
        waitFor(() -> list.getAdapter().getCount() == 1);

        list.getAdapter().getView(0, null, list).findViewById(R.id.btnDelete).performClick();
        // The delete button opens a confirm dialog. Only its btnSure makes the delete happen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSure).performClick();

        waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals(0, FriendCache.getInstance().getFriendCount());
        // The server's first page of a's friends, at 20 per page, is empty too.
        assertEquals(0, userApi.getFriends(id(a), 1, 20, true, a[1]).execute().body().getData().getResponseList().size());
    }

    private static ListView openFriendsPage() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // This opens the friends springboard page the same way the app does, then builds it from
        // the queued intent.
        PageNavigator.openPage(caller, SpringboardType.FRIEND, "title");
        return (ListView) Robolectric.buildActivity(SpringboardActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get().findViewById(R.id.lvFriend);
    }

    private static void assertListsNedAndOz(final ListView list) throws Exception {
        waitFor(() -> list.getAdapter().getCount() == 2);
        // The order of the two rows is not assumed. Each name is followed by a space so that a
        // name can only match in full; the joined text is also the message if the assert fails.
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < 2; i++) {
            names.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tvName)).getText()).append(' ');
        }
        assertTrue(names.toString(), names.toString().contains("Ned ") && names.toString().contains("Oz "));
    }

    @Test
    public void friendsAcceptedInTheAppAreListedByNicknameAtOnceAndAfterARestart() throws Exception {
        String[] a = signUp("Mia");
        for (String name : new String[]{"Ned", "Oz"}) {
            String[] sender = signUp(name);
            userApi.sendFriendRequest(id(sender), id(a), "hi", sender[1]).execute();
        }
        login(a);
        // The friends page is opened before any request is accepted, so the later check shows it
        // updating while already open.
        final ListView friends = openFriendsPage();
        waitFor(() -> friends.getAdapter() != null);
        final ListView requests = (ListView) host(AddFriendFragment.class).findViewById(R.id.lvRequest);
        waitFor(() -> requests.getAdapter().getCount() == 2);
        for (int i = 0; i < 2; i++) {
            requests.getAdapter().getView(i, null, requests).findViewById(R.id.tvAccept).performClick();
        }
        assertListsNedAndOz(friends);

        // Clearing the singletons here acts like a restart. The newly opened page must still list
        // both friends.
        freshState();
        assertListsNedAndOz(openFriendsPage());
    }

    @Test
    public void requestsListedOnceStayListedWhenTheServerRefusesTheNextReload() throws Exception {
        String[] a = signUp("Rae");
        String[] sender = signUp("Sam");
        userApi.sendFriendRequest(id(sender), id(a), "hi", sender[1]).execute();
        login(a);
        final ListView first = (ListView) host(AddFriendFragment.class).findViewById(R.id.lvRequest);
        waitFor(() -> first.getAdapter().getCount() == 1);

        // The same user id with a token the server refuses. The second screen must still show the
        // one request it listed the first time.
        login(new String[]{a[0], "expired"});
        final ListView again = (ListView) host(AddFriendFragment.class).findViewById(R.id.lvRequest);
        waitFor(() -> again.getAdapter().getCount() == 1);
    }

    /** Signs in on the account screen and opens the home screen's friends tab. */
    private static ListView signInToTheFriendsTab(String[] user) throws Exception {
        // Only create is run on the account screen before the login button is clicked. The wait
        // for it to finish stands for a successful login.
        final AccountActivity account = Robolectric.buildActivity(AccountActivity.class).create().get();
        ((EditText) account.findViewById(R.id.etUserName)).setText(user[2]);
        ((EditText) account.findViewById(R.id.etPassword)).setText("pw");
        account.findViewById(R.id.btnLogin).performClick();
        waitFor(account::isFinishing);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        home.findViewById(R.id.rbFriend).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (ListView) home.findViewById(R.id.lvFriend);
    }

    private static String names(ListView list) {
        StringBuilder names = new StringBuilder();
        // Joins every row's name with a trailing space, so a single friend named Una reads "Una ".
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tvName)).getText()).append(' ');
        }
        return names.toString();
    }

    @Test
    public void afterLogoutFromTheMePageTheNextAccountsFriendsTabListsOnlyItsOwnFriends() throws Exception {
        String[] una = signUp("Una");
        String[] vic = signUp("Vic");
        befriendOnServer(una, vic);
        befriendOnServer(una, signUp("Wes"));
        final ListView unaFriends = signInToTheFriendsTab(una);
        // Una's friends tab must first list both her friends before the logout is tested.
        waitFor(() -> unaFriends.getAdapter() != null && unaFriends.getAdapter().getCount() == 2);

        View me = unaFriends.getRootView();
        me.findViewById(R.id.rbMe).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        me.findViewById(R.id.rlLogout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Every dialog still showing that has a btnSure is confirmed. This covers the logout
        // confirmation.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.btnSure) != null) {
                dialog.findViewById(R.id.btnSure).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();

        final ListView vicFriends = signInToTheFriendsTab(vic);
        // The exact text "Una " is required, so any of Una's own friends still showing would keep
        // the wait from passing.
        waitFor(() -> vicFriends.getAdapter() != null && names(vicFriends).equals("Una "));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Una ", names(vicFriends));
    }

    @Test
    public void friendPermissionChosenIsKeptAndTickedWhenTheSettingIsReopened() throws Exception {
        login(signUp("Pam"));
        final TemplateActivity first = host(FriendSettingFragment.class);
        // A new account starts with the "all" permission ticked. Ticking "none" must then save,
        // which shows the setting_success toast.
        waitFor(() -> ((RadioButton) first.findViewById(R.id.rbPermissionAll)).isChecked());

        ((RadioButton) first.findViewById(R.id.rbPermissionNone)).setChecked(true);
        waitFor(() -> first.getString(R.string.setting_success).equals(ShadowToast.getTextOfLatestToast()));

        final TemplateActivity reopened = host(FriendSettingFragment.class);
        waitFor(() -> ((RadioButton) reopened.findViewById(R.id.rbPermissionNone)).isChecked());
        assertTrue(!((RadioButton) reopened.findViewById(R.id.rbPermissionAll)).isChecked());
    }

    @Test
    public void remarkTypedForAFriendBecomesItsCachedAlias() throws Exception {
        String[] a = signUp("Cat");
        befriend(a, signUp("Dan"), "Dan");
        login(a);
        final ListView list = (ListView) host(AddRemarksFragment.class).findViewById(R.id.lvFriend);
        waitFor(() -> list.getAdapter().getCount() == 1);

        // Clicking the row opens the remark dialog, whose btnSure saves the typed text.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etRemark)).setText("Danny");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSure).performClick();

        // The alias is read from the first friend on page 1, at 10 per page, of the cache.
        waitFor(() -> "Danny".equals(FriendCache.getInstance().getFriendsPage(1, 10).get(0).getAlias()));
    }

    @Test
    public void userFoundByIdGetsTheFriendRequest() throws Exception {
        String[] a = signUp("Eve");
        final String[] b = signUp("Fox");
        login(a);
        final TemplateActivity activity = host(AddFriendFragment.class);
        ((EditText) activity.findViewById(R.id.etSearch)).setText(b[0]);
        activity.findViewById(R.id.btnSearch).performClick();
        waitFor(() -> activity.findViewById(R.id.llResult).getVisibility() == View.VISIBLE);
        assertEquals("Fox", ((TextView) activity.findViewById(R.id.tvNickName)).getText().toString());

        activity.findViewById(R.id.btnAdd).performClick();

        waitFor(() -> userApi.getRequestList(id(b), 0L, b[1]).execute().body().size() == 1);
        assertEquals(id(a), userApi.getRequestList(id(b), 0L, b[1]).execute().body().get(0).getSender());
    }

    @Test
    public void tribeSearchListsTheTribesTheServerFinds() throws Exception {
        String[] chief = signUp("Gus");
        // The counter keeps the tribe name unique, so the search finds exactly this one tribe.
        final String name = "Owls" + counter;
        Map<String, Object> clan = new HashMap<>();
        clan.put("name", name);
        ServiceGenerator.createService7(MultiplayerApi.class).createClan(clan, id(chief), chief[1]).execute();
        login(signUp("Hal"));
        TemplateActivity activity = host(SearchTribeFragment.class);
        ((EditText) activity.findViewById(R.id.etSearch)).setText(name);
        activity.findViewById(R.id.btnSearch).performClick();

        final ListView list = (ListView) activity.findViewById(R.id.lvTribe);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(name, ((Tribe) list.getAdapter().getItem(0)).getName());
    }

    @Test
    public void blacklistServesTheStoredListFirstThenReplacesItFromTheServer() throws Exception {
        String[] a = signUp("Ivy");
        String[] b = signUp("Jon");
        // Ann puts Jon on her blacklist on the server. The row stored below, for user 99, exists
        // only on the device.
        userApi.addBlacker(id(a), id(b), a[1]).execute();
        login(a);
        Black stored = new Black();
        stored.setUserId(99L);
        stored.setIsVisitor("0");
        BlacklistManage.getInstance().addBlackItem(stored);

        // Loading without the refresh flag returns the stored row for user 99. Loading with the
        // flag returns the server's single entry, Jon, in its place.
        List<Black> first = new LoadBlacklist(App.getInstance(), false, 1).loadInBackground();
        List<Black> refreshed = new LoadBlacklist(App.getInstance(), true, 1).loadInBackground();

        assertEquals(1, first.size());
        assertEquals(99L, (long) first.get(0).getUserId());
        assertEquals(1, refreshed.size());
        assertEquals(id(b), (long) refreshed.get(0).getUserId());

        // a refresh that cannot reach the server keeps the stored list
        StubServer.stop();
        try {
            assertEquals(id(b), (long) new LoadBlacklist(App.getInstance(), true, 1).loadInBackground().get(0).getUserId());
        } finally {
            startServer();
        }
    }

    @Test
    public void friendPickedInTheGroupPickerMakesTheGroupChat() throws Exception {
        String[] a = signUp("Kim");
        befriend(a, signUp("Lou"), "Lou");
        login(a);
        final TemplateActivity activity = host(CreateGroupFragment.class);
        final ListView list = (ListView) activity.findViewById(R.id.lvFriend);
        waitFor(() -> list.getAdapter().getCount() == 1);

        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Lou", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        // Clicking the row picks the friend. With one friend picked, the create button makes the
        // group and the screen finishes.
        row.performClick();
        activity.findViewById(R.id.btnCreateGroup).performClick();

        waitFor(activity::isFinishing);
    }

    @Test
    public void blacklistScreenShowsTheBlockedUserAsARowOnScreen() throws Exception {
        String[] a = signUp("Kay");
        String[] b = signUp("Lex");
        userApi.addBlacker(id(a), id(b), a[1]).execute();
        login(a);
        TemplateActivity activity = host(BlacklistFragment.class);
        // The list's id comes from the io.rong.imkit R class, not the app's own.
        final ListView list = (ListView) activity.findViewById(io.rong.imkit.R.id.swipe_target);
        waitFor(() -> list.getAdapter().getCount() == 1);

        View root = activity.getWindow().getDecorView();
        // The window is measured and laid out at an exact 1080 by 1920, so the ListView creates
        // its one row with a real height.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getChildCount());
        assertTrue(list.getChildAt(0).getHeight() > 0);
        assertTrue(list.getChildAt(0).isShown());
    }
}
