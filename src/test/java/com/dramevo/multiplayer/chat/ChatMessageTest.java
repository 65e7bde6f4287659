/*
 * Sends custom chat messages through RongIM to the signed-in user's own id and checks what the
 * app's listeners make of them. Setup signs in an account with a nickname and portrait, registers
 * AcceptGiftMessage and VisitingCardMessage, installs the app's receive and unread listeners, and
 * connects. It idles the main looper so queued callbacks run. Each test then reads the broadcasts
 * the application sent. A gift must come out as the new-gift broadcast with every field and the
 * sender info intact, and a visiting card must come back from the float chat history unchanged in
 * both its received and sent copies.
 */
package com.dramevo.multiplayer.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.listener.ReceivedMessageListener;
import com.dramevo.multiplayer.listener.UnreadCountListener;
import com.dramevo.multiplayer.util.PreferenceHelper;

import io.rong.imkit.RongIM;
import io.rong.imkit.util.ChatRoom;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatMessageTest {
    /**
     * The application whose sent broadcasts the tests inspect.
     */
    private Application app;

    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        AccountCenter account = new AccountCenter();
        account.setUserId(42);
        account.setNickName("Steve");
        account.setPicUrl("http://cdn.example/p.png");
        // The assertions below expect outgoing messages to carry this account's id, nickname and
        // portrait as sender info.
        AccountCenter.setObject(account);
        RongIM.init(app);
        RongIM.registerMessageType(AcceptGiftMessage.class);
        RongIM.registerMessageType(VisitingCardMessage.class);
        RongIM.setOnReceiveMessageListener(new ReceivedMessageListener());
        RongIM.getInstance().setOnReceiveUnreadCountChangedListener(new UnreadCountListener(), Conversation.ConversationType.PRIVATE);
        RongIM.connect("42:secret", null);
        // Runs the connect callback, and anything it posted, before the tests send.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the latest broadcast with the given action, or null when none was sent.
     */
    private Intent lastBroadcast(String action) {
        Intent found = null;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction()))
                found = intent;
        }
        return found;
    }

    @Test
    public void giftSentToAFriendArrivesWholeAsTheNewGiftBroadcast() {
        // The target is the account's own id, so the gift also arrives back here and passes
        // through the receive listener.
        Send.sendGiftGivingMessage(Conversation.ConversationType.PRIVATE, "42", "Rose", "http://cdn.example/rose.png", null, "room-1");
        shadowOf(Looper.getMainLooper()).idle();

        Intent gift = lastBroadcast("com.cd.minecraft.mclauncher.intent.action.new.gift");
        assertNotNull(gift);
        AcceptGiftMessage content = gift.getParcelableExtra("giftMessage");
        assertEquals("Rose", content.getMsgContext());
        assertEquals("http://cdn.example/rose.png", content.getGiftUrl());
        assertEquals("42", content.getUserInfo().getUserId());
        assertEquals("Steve", content.getUserInfo().getName());
        assertEquals(Uri.parse("http://cdn.example/p.png"), content.getUserInfo().getPortraitUri());
        assertNotNull(lastBroadcast("BROADCASEACTION_FRIEND_MSG"));
        assertTrue(PreferenceHelper.getInstance().getBoolean("newFriendMessageFlag", false));
        // One unread private message, counted by the unread listener registered in setup.
        assertEquals(1, PreferenceHelper.getInstance().getInt("chat.message.unread.number", 0));
    }

    @Test
    public void floatChatHistoryReadsTheVisitingCardBackWhole() {
        // The arguments in order are name, picture URL, user id 7, level 12, charm 1200, honor
        // count 3 and details. Each is checked after the round trip.
        VisitingCardMessage card = new VisitingCardMessage("Alex", "http://cdn.example/a.png", 7L, 12, 1200L, 3, "builder");
        Send.sendVisitingCard(false, card, null, "42");
        // The history arrives as a broadcast, so the looper is idled before it is read.
        ChatRoom.getLastPrivateChatMsg(app, "42");
        shadowOf(Looper.getMainLooper()).idle();

        @SuppressWarnings("unchecked")
        List<Message> history = (List<Message>) lastBroadcast("com.cd.minecraft.mclauncher.float.chat.get.msg.list").getSerializableExtra("msglist");
        // Sending to oneself stores two copies, and the received one is expected first.
        assertEquals(Message.MessageDirection.RECEIVE, history.get(0).getMessageDirection());
        assertEquals(Message.MessageDirection.SEND, history.get(1).getMessageDirection());
        for (Message message : history.subList(0, 2)) {
            assertEquals("app:visiting_card", message.getObjectName());
            VisitingCardMessage back = (VisitingCardMessage) message.getContent();
            assertEquals("Alex", back.getUserName());
            assertEquals("http://cdn.example/a.png", back.getPicUrl());
            assertEquals(7L, back.getUserId());
            assertEquals(12, back.getLv());
            assertEquals(1200L, back.getCharm());
            assertEquals(3, back.getHonorNum());
            assertEquals("builder", back.getDetails());
            // Sender info comes from the signed-in account, not from the card's own user fields.
            UserInfo sender = back.getUserInfo();
            assertEquals("42", sender.getUserId());
            assertEquals("Steve", sender.getName());
        }
    }
}
