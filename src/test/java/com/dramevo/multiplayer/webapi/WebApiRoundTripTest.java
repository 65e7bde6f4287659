/*
 * Calls WebApi against a StubServer on a local port, with one test each for accounts, friends,
 * group chats, clans and orders, and each test starts from an empty server. Every test first
 * creates users with signUp. signUp registers through WebApi, then logs in with a direct OkHttp
 * request so that GameSettingUtils stores the account. AccountCenter.setObject then picks which
 * stored account the following calls act as. Asynchronous calls report into a Result, whose get
 * idles the main looper until the callback has run or five seconds have passed, and fails the test
 * on an error message.
 */
package com.dramevo.multiplayer.webapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.GroupChat;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.entity.Tribe;
import com.dramevo.multiplayer.data.sqlite.RequestMessage;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.models.User;
import com.dramevo.multiplayer.models.form.RegisterForm;
import com.dramevo.multiplayer.util.GameSettingUtils;
import com.dramevo.stubserver.StubServer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** One round trip through WebApi to the stand-in server for each group of endpoints a job uses. */
@RunWith(RobolectricTestRunner.class)
public class WebApiRoundTripTest {

    /** A port of its own, so a stand-in started for the app may keep the default one. */
    private static final int PORT = 18089;

    static {
        System.setProperty(ServerHost.PROPERTY, "http://127.0.0.1:" + PORT);
    }

    /**
     * A plain activity, built and resumed in setUp, passed to the WebApi calls that take one.
     */
    private Activity activity;
    /**
     * Counts sign-ups across the whole run and is appended to each uid, so two sign-ups with the
     * same nickname would still get different uids.
     */
    private static int counter;

    @Before
    public void setUp() throws Exception {
        StubServer.start(PORT);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * A callback that records whichever of onSuccess or onError arrives and marks done either way.
     */
    static class Result<T> implements ApiCallback<T> {
        T data;
        String error;
        boolean done;

        @Override
        public void onSuccess(T data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onError(String message) {
            error = message;
            done = true;
        }

        /**
         * Loops until done or five seconds have passed, each round idling the main looper so
         * callbacks posted to it run, then sleeping 5 ms. It then asserts that a callback came and
         * that it was not onError, and returns the data, which is null if onSuccess was given
         * null.
         */
        T get() throws InterruptedException {
            long end = System.currentTimeMillis() + 5000;
            while (!done && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
            assertTrue(done);
            assertNull(error);
            return data;
        }
    }

    /** Registers through WebApi and signs in as the new user; returns the account. */
    private AccountCenter signUp(String nickName) throws Exception {
        // The lower-cased name plus the counter; for example, "Ada" as the first sign-up of the
        // run gives "ada1".
        String uid = nickName.toLowerCase() + (++counter);
        Result<User> registered = new Result<>();
        // The RegisterForm carries uid as the user name and "pw" as the password. StubServer
        // answers 400 when that nickname or user name is already taken.
        WebApi.registerUser(activity, 0, uid, null, new RegisterForm(1, uid, null, null, null, nickName, "pw"), registered);
        assertEquals(nickName, registered.get().getNickName());
        // The login is posted as a form with uid and password. StubServer replies with the stored
        // user record, including the token that its later authorisation checks look up.
        Request login = new Request.Builder().url(ServerHost.url("http://x/api/v1/login?platform=android"))
                .post(new FormBody.Builder().add("uid", uid).add("password", "pw").build()).build();
        // saveUserJson is expected to return 0 for that reply; after that, AccountCenter.getObject
        // gives the account that signed in.
        assertEquals(0, GameSettingUtils.saveUserJson(activity, new OkHttpClient().newCall(login).execute().body().string()));
        return AccountCenter.getObject();
    }

    @Test
    public void account() throws Exception {
        AccountCenter me = signUp("Ada");
        assertEquals("Ada", WebApi.getUserInfo(activity, me.getUserId()).getNickName());
    }

    @Test
    public void friends() throws Exception {
        AccountCenter a = signUp("Bea");
        AccountCenter b = signUp("Cid");
        // Acts as Bea to send the request to Cid.
        AccountCenter.setObject(a);
        assertEquals("OK", WebApi.sendFriendRequest(activity, b.getUserId(), "hi"));
        AccountCenter.setObject(b);
        // Lists Cid's requests newer than time 0. StubServer stamps each request with the current
        // millisecond plus the list's size, so every request is later than 0.
        List<RequestMessage> requests = WebApi.getRequestMessages(0L);
        assertEquals(a.getUserId(), requests.get(0).getSender());
        Result<HttpResponse<Friend>> accepted = new Result<>();
        // Passes the request's own time back, so StubServer's findRequest matches this exact
        // request; code 1 is its ok envelope.
        WebApi.acceptFriendRequest(activity, a.getUserId(), requests.get(0).getTime(), accepted);
        assertEquals(1, accepted.get().getCode());
        // The first page of up to 20 friends for Cid starts with Bea.
        assertEquals(a.getUserId(), WebApi.getFriendList(activity, 1, 20, true).getResponseList().get(0).getUserId());

        // a request to someone who blocked the sender is refused, and not reported as sent
        Result<HttpResult> blocked = new Result<>();
        // Cid blocks Bea: StubServer puts Bea on Cid's blacklist and drops the friendship in both
        // directions.
        WebApi.blockUser(activity, a.getUserId(), blocked);
        blocked.get();
        AccountCenter.setObject(a);
        // StubServer answers a request from a blocked sender with code 0 and no error status, and
        // sendFriendRequest is expected to give "FAIL" for it.
        assertEquals("FAIL", WebApi.sendFriendRequest(activity, b.getUserId(), "hi again"));
    }

    @Test
    public void rooms() throws Exception {
        AccountCenter a = signUp("Dan");
        AccountCenter b = signUp("Eve");
        AccountCenter.setObject(a);
        Result<HttpResponse<GroupChat>> created = new Result<>();
        // Dan creates a group that names only himself. The server adds the creator anyway and
        // keeps members in a set, so the group starts with one member.
        WebApi.createGroupChat(activity, Arrays.asList(a.getUserId()), created);
        String groupId = created.get().getData().getGroupId();
        AccountCenter.setObject(b);
        // Eve is not yet a member, and she is expected to find the group as the first entry of
        // getGroupList.
        assertEquals(groupId, WebApi.getGroupList().get(0).getGroupId());
        Result<HttpResult> joined = new Result<>();
        // Eve adds herself. With one member and a limit of 50 the join is accepted with code 1,
        // which leaves two members.
        WebApi.addGroupMember(activity, Arrays.asList(b.getUserId()), groupId, joined);
        assertEquals(1, joined.get().getCode());
        assertEquals(2, WebApi.getGroupChatDetail(groupId).getGroupMember().size());
    }

    @Test
    public void clans() throws Exception {
        AccountCenter chief = signUp("Fay");
        AccountCenter other = signUp("Gus");
        AccountCenter.setObject(chief);
        Map<String, Object> request = new HashMap<>();
        request.put("name", "Wolves");
        Result<HttpResponse<Tribe>> created = new Result<>();
        // The body carries only a name; StubServer makes the creator the chief, with role 30.
        WebApi.createTribe(activity, request, created);
        long tribeId = created.get().getData().getId();
        // The test expects -1 to give the caller's own clan.
        assertEquals(tribeId, WebApi.getTribeInfo(activity, -1L).getId());
        AccountCenter.setObject(other);
        // Gus belongs to no clan. He finds the clan by a substring search on its name, and since
        // he has no clan of his own, getMyTribes gives null.
        assertEquals(tribeId, WebApi.searchTribes("Wolves").get(0).getId());
        assertNull(WebApi.getMyTribes());
    }

    @Test
    public void shop() throws Exception {
        AccountCenter me = signUp("Hal");
        Result<HttpResult> order = new Result<>();
        // Creates an order for product vip.month for the signed-in user; the reply's data is the
        // trade number.
        WebApi.createGiftOrder(activity, me.getUserId(), "vip.month", order);
        String tradeNo = order.get().getData();
        // StubServer creates every order as NOTPAY and nothing marks one paid, so the query
        // reports NOTPAY.
        assertEquals("NOTPAY", WebApi.getSwifOrderResult(activity, "vip.month", tradeNo).getStatus());
    }
}
