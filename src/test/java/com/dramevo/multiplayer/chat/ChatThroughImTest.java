/*
 * Runs whole chat flows against StubServer on a fixed local port, with real HTTP calls for
 * accounts and friendships and RongIM for messages. Helpers register and log in fresh users, make
 * two users friends, switch both the app and the IM to a given user, and poll the main looper
 * until a condition holds. One IM instance serves every account, so a test sends as one user and
 * then logs in as another to read what arrived. The tests cover three flows: a private message
 * showing as unread in the receiver's conversation list, a group made on the create screen
 * reaching each member, and a visiting card sent from the plus panel and shown by its message
 * provider.
 */
package com.dramevo.multiplayer.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.GroupChat;
import com.dramevo.multiplayer.data.sqlite.RequestMessage;
import com.dramevo.multiplayer.data.sqlite.manage.GroupChatCacheManage;
import com.dramevo.multiplayer.fragment.CreateGroupFragment;
import com.dramevo.multiplayer.models.form.RegisterForm;
import com.dramevo.multiplayer.template.TemplateActivity;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.FriendCache;
import com.dramevo.multiplayer.webapi.ServerHost;
import com.dramevo.multiplayer.webapi.ServiceGenerator;
import com.dramevo.multiplayer.webapi.api.MultiplayerApi;
import com.dramevo.stubserver.StubServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.util.ChatRoom;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Chat between accounts of the stand-in server through the IM stand-in, with the providers and
 * plug-ins the App registers. The Config gives the test a sandbox of its own (see AccountLoginTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dramevo.multiplayer.chat")
public class ChatThroughImTest {

    /**
     * The port the server listens on and the property below points at.
     */
    static final int PORT = 18120;

    static {
        // Runs when the class loads, before the server starts and before any service is built, so
        // every client created in this class targets the local server.
        System.setProperty(ServerHost.PROPERTY, "http://127.0.0.1:" + PORT);
    }

    /**
     * Static so user ids stay unique across tests, since the server runs for the whole class and
     * keeps earlier registrations.
     */
    private static int counter;
    private Application app;
    private MultiplayerApi userApi;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start(PORT);
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /**
     * Resets FriendCache's singleton and GroupChatCacheManage's mMe, so friends and groups cached
     * for one test's accounts are not seen by the next.
     */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        userApi = ServiceGenerator.createService(MultiplayerApi.class);
        Field cache = FriendCache.class.getDeclaredField("instance");
        cache.setAccessible(true);
        cache.set(null, null);
        GroupChatCacheManage.mMe = null;
    }

    /** Registers a user, logs in and returns {userId, token, nickName}. */
    private String[] signUp(String name) throws Exception {
        // For example, name Cat on the third call gives uid cat3 and nickname Cat3.
        String uid = name.toLowerCase() + (++counter);
        String nickName = name + counter;
        // The reply is not read; the login below is what yields the id and token.
        userApi.register(new RegisterForm(1, uid, null, null, null, nickName, "pw")).execute();
        // The login goes through raw OkHttp rather than MultiplayerApi, and its JSON reply is
        // parsed by hand for userId and token.
        okhttp3.Request raw = new okhttp3.Request.Builder().url(ServerHost.url("http://x/api/v1/login"))
                .post(new okhttp3.FormBody.Builder().add("uid", uid).add("password", "pw").build()).build();
        JsonObject user = new JsonParser().parse(new okhttp3.OkHttpClient().newCall(raw).execute().body().string()).getAsJsonObject();
        return new String[]{String.valueOf(user.get("userId").getAsLong()), user.get("token").getAsString(), nickName};
    }

    /** The app signed in as the user, and the IM too. */
    private static void login(String[] user) {
        // The account holds only the id, the token and a nickname made of n followed by the id.
        // Passing App's instance is the Context form of setObject.
        AccountCenter.setObject(new Gson().fromJson("{\"userId\":" + user[0] + ",\"token\":\"" + user[1] + "\",\"nickName\":\"n" + user[0] + "\"}", AccountCenter.class), App.getInstance());
        // Connecting with the user id switches the IM to that user, and the idle lets the
        // connection callback run.
        RongIM.connect(user[0], null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends a's request with a's token. Then b takes the first entry of its request list and
     * accepts it by that entry's time; users are fresh here, so that entry is a's.
     */
    private void befriend(String[] a, String[] b) throws Exception {
        userApi.sendFriendRequest(Long.parseLong(a[0]), Long.parseLong(b[0]), "hi", a[1]).execute();
        RequestMessage request = userApi.getRequestList(Long.parseLong(b[0]), 0L, b[1]).execute().body().get(0);
        userApi.acceptPartnerFriend(Long.parseLong(b[0]), Long.parseLong(a[0]), request.getTime(), "en", b[1]).execute();
    }

    /**
     * Runs up to 500 rounds of idling the main looper and sleeping 10 ms, so it waits at least
     * about 5 seconds. The final assert fails the test if the condition never held.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    private Intent lastBroadcast(String action) {
        Intent found = null;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction()))
                found = intent;
        }
        return found;
    }

    @Test
    public void privateMessageReachesTheOtherAccountsConversationListUnread() throws Exception {
        String[] ann = signUp("Ann");
        String[] bob = signUp("Bob");
        login(ann);
        // Sent while signed in as the first user, so the message waits for the second.
        Send.sendPrivateMessage(bob[0], "hello Bob");
        shadowOf(Looper.getMainLooper()).idle();

        login(bob);
        // Once connected as the receiver, the one message counts as unread.
        assertEquals(1, RongIMClient.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE));
        ChatRoom.getConversationList(app);
        shadowOf(Looper.getMainLooper()).idle();
        @SuppressWarnings("unchecked")
        List<Conversation> list = (List<Conversation>) lastBroadcast("com.cd.minecraft.mclauncher.float.chat.get.conversation.list")
                .getSerializableExtra("convensationlist");
        assertEquals(1, list.size());
        assertEquals(ann[0], list.get(0).getTargetId());
        assertEquals(1, list.get(0).getUnreadMessageCount());
        assertEquals("hello Bob", ((TextMessage) list.get(0).getLatestMessage().getContent()).getContent());
    }

    @Test
    public void groupCreatedOnTheCreateScreenIsLoadedByHomeAndReachesEveryMember() throws Exception {
        String[] ann = signUp("Ann");
        String[] bob = signUp("Bob");
        String[] cat = signUp("Cat");
        befriend(ann, bob);
        befriend(ann, cat);
        login(ann);
        // HomeActivity is started while signed in, because the created group is expected to be
        // loaded through it.
        Robolectric.buildActivity(HomeActivity.class).setup();

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // startTemplate records the start on caller, and that intent then builds the
        // TemplateActivity holding CreateGroupFragment.
        TemplateUtils.startTemplate(caller, CreateGroupFragment.class, "group");
        TemplateActivity create = Robolectric.buildActivity(TemplateActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        final ListView friends = (ListView) create.findViewById(R.id.lvFriend);
        // The friend list loads asynchronously, and both accepted friends must appear.
        waitFor(() -> friends.getAdapter().getCount() == 2);
        for (int i = 0; i < 2; i++) {
            // Tapping each row marks that friend for the group.
            friends.getAdapter().getView(i, null, friends).performClick();
        }
        create.findViewById(R.id.btnCreateGroup).performClick();

        waitFor(() -> GroupChatCacheManage.newInstance().getCount() == 1);
        GroupChat group = GroupChatCacheManage.newInstance().showGroupChatList().get(0);
        // The creator plus the two picked friends.
        assertEquals(3, group.getGroupMember().size());

        // Sent by the creator, who is still signed in.
        Send.sendPrivateMessage(true, group.getGroupId(), "hello all");
        for (String[] member : new String[][]{bob, cat}) {
            login(member);
            // Each member in turn sees the one group message as unread.
            waitFor(() -> RongIMClient.getInstance().getUnreadCount(Conversation.ConversationType.GROUP) == 1);
        }
        login(ann);
        // The sender's own message does not count as unread for the sender.
        assertEquals(0, RongIMClient.getInstance().getUnreadCount(Conversation.ConversationType.GROUP));
    }

    @Test
    public void visitingCardPickedFromThePlusPanelIsSentAndShownByItsProvider() throws Exception {
        String[] ann = signUp("Ann");
        String[] bob = signUp("Bob");
        String[] cat = signUp("Cat");
        befriend(ann, cat);
        login(ann);

        InputProvider.ExtendProvider card = null;
        // Among the providers the App registered for private chats, the visiting-card one is
        // picked out by type.
        for (InputProvider.ExtendProvider provider : RongIM.getInstance().getInputExtensionProviders(Conversation.ConversationType.PRIVATE)) {
            if (provider instanceof VisitingCardProvider)
                card = provider;
        }
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        // Attaches to a private conversation with the second user, who receives the card.
        card.onAttached(new Fragment(), new Conversation(Conversation.ConversationType.PRIVATE, bob[0], null, 0));
        card.onPluginClick(new View(chat));
        TemplateActivity picker = Robolectric.buildActivity(TemplateActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        final ListView friends = (ListView) picker.findViewById(R.id.lvFriend);
        // Only the third user is a friend of the sender, so the picker lists one row.
        waitFor(() -> friends.getAdapter().getCount() == 1);
        // Giving picks that friend's card and sends it, and the picker is then expected to close.
        friends.getAdapter().getView(0, null, friends).findViewById(R.id.btnGiving).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(picker.isFinishing());

        login(bob);
        final Message[] received = new Message[1];
        // Reads the latest message from the sender as the recipient; the callback runs when the
        // looper idles below.
        RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, ann[0], 1, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                received[0] = messages.get(0);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        VisitingCardMessage content = (VisitingCardMessage) received[0].getContent();
        // The card names the picked friend, not the sender or the recipient.
        assertEquals(Long.parseLong(cat[0]), content.getUserId());

        @SuppressWarnings("unchecked")
        IContainerItemProvider.MessageProvider<VisitingCardMessage> provider = RongIM.getMessageTemplate(VisitingCardMessage.class);
        View bubble = provider.newView(chat, new FrameLayout(chat));
        provider.bindView(bubble, 0, content, UIMessage.obtain(received[0]));
        // The bubble shows the friend's registered nickname, the third field of signUp's result.
        assertEquals(cat[2], ((TextView) bubble.findViewById(R.id.tvUserName)).getText().toString());
        provider.onItemClick(bubble, 0, content, UIMessage.obtain(received[0]));
        Intent profile = shadowOf(chat).getNextStartedActivity();
        // Tapping the card opens a profile with the friend's id under params targetId.
        assertEquals(cat[0], profile.getBundleExtra("params").getString("targetId"));
    }
}
