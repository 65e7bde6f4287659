/*
 * Runs the fans list, another user's profile and the partner confession end to end against a
 * StubServer on a local port. A static block gives ServerHost its address before any test runs.
 * setUp starts the server and builds a MultiplayerApi client, and tearDown stops it. The helpers
 * do the setup work: signUp and follow seed accounts over HTTP, login puts one of them into
 * AccountCenter, and the screens are opened through Robolectric. The screens load their data off
 * the main thread, so waitFor polls while the main looper drains. Assertions check both what the
 * screens show and what the server holds afterwards.
 */
package com.dramevo.multiplayer.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.activity.SpringboardActivity;
import com.dramevo.multiplayer.activity.UserInfoActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.BuyPropsParam;
import com.dramevo.multiplayer.data.loader.LoadAllProps;
import com.dramevo.multiplayer.data.loader.LoadMeInfo;
import com.dramevo.multiplayer.data.sqlite.RequestMessage;
import com.dramevo.multiplayer.data.sqlite.manage.PropsManage;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.models.form.RegisterForm;
import com.dramevo.multiplayer.template.TemplateActivity;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.PageNavigator;
import com.dramevo.multiplayer.webapi.ServerHost;
import com.dramevo.multiplayer.webapi.ServiceGenerator;
import com.dramevo.multiplayer.webapi.api.MultiplayerApi;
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
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The fans list and another user's profile, against the stand-in server. The Config gives the
 * class a sandbox of its own, so ServerHost reads this class's port.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.lanlalin.clothes")
public class ProfileJobsTest {

    /**
     * The server listens on this port, and the ServerHost property below embeds the same number,
     * so both read from this one constant.
     */
    static final int PORT = 18111;

    static {
        // This is set in a static initializer so the property exists before any test here first
        // touches ServerHost or ServiceGenerator.
        System.setProperty(ServerHost.PROPERTY, "http://127.0.0.1:" + PORT);
    }

    /**
     * Created in setUp once the server is up. Tests use it to seed and read server state directly,
     * without going through the screens.
     */
    private MultiplayerApi userApi;

    @Before
    public void setUp() throws Exception {
        // Every test starts the server here, and tearDown stops it again.
        StubServer.start(PORT);
        userApi = ServiceGenerator.createService(MultiplayerApi.class);
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /** Registers a user, logs in and returns {userId, token}. */
    private String[] signUp(String nickName) throws Exception {
        // The uid is the lower-cased nick name, so "Ann" registers as "ann". Two signUp calls with
        // the same name in one test would reuse a uid.
        String uid = nickName.toLowerCase();
        userApi.register(new RegisterForm(1, uid, null, null, null, nickName, "pw")).execute();
        // Login is sent as a raw form post, and its reply is parsed by hand, because only userId
        // and token are needed from it.
        okhttp3.Request raw = new okhttp3.Request.Builder().url(ServerHost.url("http://x/api/v1/login"))
                .post(new okhttp3.FormBody.Builder().add("uid", uid).add("password", "pw").build()).build();
        JsonObject user = new JsonParser().parse(new okhttp3.OkHttpClient().newCall(raw).execute().body().string()).getAsJsonObject();
        // Returns {userId, token} as strings. Callers parse the id with Long.parseLong and pass
        // the token as the last argument of API calls.
        return new String[]{user.get("userId").getAsString(), user.get("token").getAsString()};
    }

    private void follow(String[] who, String[] whom) throws Exception {
        // who[0] is the follower and whom[0] the user being followed. The call is authorized with
        // who's token.
        userApi.follow(Long.parseLong(who[0]), Long.parseLong(whom[0]), who[1]).execute();
    }

    private static void login(String[] user) {
        // The account is rebuilt from hand-written JSON holding only userId (a bare number) and
        // token (quoted). Storing it makes that user the one the screens read as signed in.
        AccountCenter.setObject(new Gson().fromJson("{\"userId\":" + user[0] + ",\"token\":\"" + user[1] + "\"}", AccountCenter.class), App.getInstance());
    }

    /**
     * Polls at most 500 rounds, idling the main looper and sleeping 10 ms each time, which is
     * about 5 seconds plus looper work. The final assertTrue fails the test if the condition never
     * became true.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    /** The signed-in user's fans page, opened as the me page opens it. */
    private ListView openOwnFans(String[] me) throws Exception {
        // A plain activity acts as the caller, so the Intent that PageNavigator starts can be read
        // back and replayed into a SpringboardActivity.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        long id = Long.parseLong(me[0]);
        // Both ids are the signed-in user, which is how the user's own fans page is reached.
        PageNavigator.openPage(caller, 1, "Me", true, id, id);
        SpringboardActivity page = Robolectric.buildActivity(SpringboardActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        final ListView list = (ListView) page.findViewById(R.id.lvRelation);
        // Returns only once the list has a row. Callers must therefore give the user at least one
        // fan first, or waitFor fails.
        waitFor(() -> list.getAdapter().getCount() > 0);
        return list;
    }

    @Test
    public void fansListShowsTheStandInsFans() throws Exception {
        String[] ann = signUp("Ann");
        String[] bob = signUp("Bob");
        String[] cid = signUp("Cid");
        // Bob and Cid both follow Ann, so her fans list should hold exactly those two, with Bob
        // first.
        follow(bob, ann);
        follow(cid, ann);
        login(ann);

        ListView list = openOwnFans(ann);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Bob", ((Friend) list.getAdapter().getItem(0)).getNickName());
        // Row 1 is checked through its rendered tvName text rather than through the adapter item,
        // which also covers how the row view is bound.
        TextView name = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tvName);
        assertEquals("Cid", name.getText().toString());
    }

    @Test
    public void profileOpensFromAFanRowThenFollowsAndAsksTheFanAsFriendOnTheStandIn() throws Exception {
        String[] ann = signUp("Ann");
        final String[] bob = signUp("Bob");
        follow(bob, ann);
        login(ann);
        ListView list = openOwnFans(ann);

        // Clicking the first fan row should start UserInfoActivity from the list's own activity.
        // That activity is taken from the list's context.
        list.getAdapter().getView(0, null, list).performClick();
        Intent profile = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        final UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, profile).setup().get();
        // The profile loads asynchronously. Seeing Bob's name shows loading has finished before
        // any buttons are pressed.
        waitFor(() -> "Bob".equals(((TextView) info.findViewById(R.id.tvName)).getText().toString()));

        info.findViewById(R.id.llAddFocus).performClick();
        final long annId = Long.parseLong(ann[0]);
        // Success is checked on the server: getFollowers for Ann, viewed by Ann, must hold only
        // Bob. After that, the button label must switch to quitFocus.
        waitFor(() -> {
            List<Friend> followed = userApi.getFollowers(annId, annId, 1, 20, ann[1]).execute().body();
            return followed.size() == 1 && followed.get(0).getUserId() == Long.parseLong(bob[0]);
        });
        waitFor(() -> info.getString(R.string.quitFocus).equals(((TextView) info.findViewById(R.id.tvAddFocus)).getText().toString()));

        info.findViewById(R.id.llAddFriend).performClick();
        // The friend request dialog is the latest one shown. The text typed into etMsg must reach
        // Bob's request list with Ann as the sender.
        Dialog request = ShadowDialog.getLatestDialog();
        ((EditText) request.findViewById(R.id.etMsg)).setText("hi Bob");
        request.findViewById(R.id.btnSure).performClick();
        waitFor(() -> {
            List<RequestMessage> requests = userApi.getRequestList(Long.parseLong(bob[0]), 0L, bob[1]).execute().body();
            return requests.size() == 1 && requests.get(0).getSender() == annId && "hi Bob".equals(requests.get(0).getText());
        });
    }

    /**
     * Opens a profile directly. The Bundle under UserInfoActivity.PARAMS carries the viewer's id
     * as userId and the viewed user's id as targetId, both as strings.
     */
    private static UserInfoActivity openProfile(String[] me, String[] other) {
        Bundle ids = new Bundle();
        ids.putString("userId", me[0]);
        ids.putString("targetId", other[0]);
        return Robolectric.buildActivity(UserInfoActivity.class, new Intent().putExtra(UserInfoActivity.PARAMS, ids)).setup().get();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void confessionWithARingReachesTheTargetWhoAcceptsThenBothShowThePartner() throws Exception {
        final String[] ann = signUp("Ann");
        final String[] bob = signUp("Bob");
        login(ann);
        final UserInfoActivity bobsProfile = openProfile(ann, bob);
        waitFor(() -> "Bob".equals(text(bobsProfile, R.id.tvName)));
        // The first confession is sent while Ann owns no ring. Confirming should show
        // partner_confession_no_ring, and Bob must receive no request.
        bobsProfile.findViewById(R.id.llCheckIt).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSure).performClick();
        // The instanceof check lets the loop keep polling while the latest dialog has no tvMsg
        // TextView yet.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg) instanceof TextView && bobsProfile.getString(R.string.partner_confession_no_ring)
                .equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg)).getText().toString()));
        assertEquals(0, userApi.getRequestList(Long.parseLong(bob[0]), 0L, bob[1]).execute().body().size());

        // Ann buys one ring through the createService3 client. The second confession, carrying "be
        // mine", must then leave exactly one request in Bob's list.
        ServiceGenerator.createService3(MultiplayerApi.class).buyProps(Long.parseLong(ann[0]), new BuyPropsParam("props.ring.1.10", 1), ann[1]).execute();
        bobsProfile.findViewById(R.id.llCheckIt).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etMsg)).setText("be mine");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSure).performClick();
        waitFor(() -> userApi.getRequestList(Long.parseLong(bob[0]), 0L, bob[1]).execute().body().size() == 1);

        login(bob);
        // The session switches to Bob, and LoadAllProps is run to completion on App.executor
        // before his request screen opens.
        new LoadAllProps().executeOnExecutor(App.executor).get();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        TemplateUtils.startTemplate(caller, AddFriendFragment.class, "title");
        final ListView requests = (ListView) Robolectric.buildActivity(TemplateActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get().findViewById(R.id.lvRequest);
        waitFor(() -> requests.getAdapter().getCount() == 1);
        // Bob accepts the single request through AddFriendFragment's row.
        requests.getAdapter().getView(0, null, requests).findViewById(R.id.tvAccept).performClick();

        final UserInfoActivity annsProfile = openProfile(bob, ann);
        // With Bob viewing Ann's profile, tvPartnerName shows Bob. LoadMeInfo then refreshes Bob's
        // own account, so its partner reads as Ann.
        waitFor(() -> "Bob".equals(text(annsProfile, R.id.tvPartnerName)));
        new LoadMeInfo(App.getInstance()).executeOnExecutor(App.executor).get();
        assertEquals("Ann", AccountCenter.NewInstance().getPartner().getNickName());
        TemplateUtils.startTemplate(caller, PartnerDetailFragment.class, "title");
        final Activity details = Robolectric.buildActivity(TemplateActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // The partner details page shows Bob as the user's own name and Ann as the other.
        // tvDetails must end with the confession text.
        waitFor(() -> "Bob".equals(text(details, R.id.tvNickName)) && "Ann".equals(text(details, R.id.tvOtherNickName)));
        assertTrue(text(details, R.id.tvDetails).endsWith("be mine"));
    }

    @Test
    public void confessionWhoseRingTheLocalPropsLackIsListedWithTheDefaultRingName() throws Exception {
        String[] ann = signUp("Ann");
        String[] bob = signUp("Bob");
        // The ring purchase and the confession both go straight through the API, so no screen is
        // involved in creating the request.
        ServiceGenerator.createService3(MultiplayerApi.class).buyProps(Long.parseLong(ann[0]), new BuyPropsParam("props.ring.1.10", 1), ann[1]).execute();
        ServiceGenerator.createService9(MultiplayerApi.class).requestPartnership(Long.parseLong(ann[0]), Long.parseLong(bob[0]), "be mine", "en", ann[1]).execute();
        // The static mMe of PropsManage is set to null by reflection, and LoadAllProps is not run.
        // The row must then fall back to partner_ring_default inside partner_request_hint.
        Field props = PropsManage.class.getDeclaredField("mMe");
        props.setAccessible(true);
        props.set(null, null);
        login(bob);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        TemplateUtils.startTemplate(caller, AddFriendFragment.class, "title");
        final ListView requests = (ListView) Robolectric.buildActivity(TemplateActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get().findViewById(R.id.lvRequest);
        waitFor(() -> requests.getAdapter().getCount() == 1);
        TextView hint = (TextView) requests.getAdapter().getView(0, null, requests).findViewById(R.id.tvOtherHint);
        assertEquals(caller.getString(R.string.partner_request_hint, caller.getString(R.string.partner_ring_default)), hint.getText().toString());
    }
}
