/*
 * Sends the app's chat messages through the RongIM kit: room and team invites, plain text,
 * visiting cards, gifts and emotions, each through a static helper. Every helper returns quietly
 * when RongIM.getInstance() is null. Each one picks GROUP or PRIVATE from a flag, or takes the
 * type from the caller, and hands the content to sendMessage with two callbacks that mostly just
 * log errors under the tag ChatSend. Invite, card and gift content carry the sender's UserInfo,
 * built from AccountCenter by initUserInfo. Card and gift sends chain a second text message
 * holding the user's note, sent only from the first callback's success so the note follows the
 * content.
 */
package com.dramevo.multiplayer.chat;

import android.net.Uri;
import android.util.Log;

import com.dramevo.multiplayer.data.account.AccountCenter;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

public class Send {
    /**
     * 发送邀请上线的消息
     * @param isGroupConversation
     */
    public static void sendInviteOnlineMessage(String targetId, boolean isGroupConversation, String roomId) {
        // With no RongIM instance the invite is dropped; the method returns void and reports
        // nothing back to the caller.
        if(RongIM.getInstance() == null)
            return;
        InviteOnlineMessage inviteOnlineMessage = new InviteOnlineMessage(roomId);
        // The sender's id, nickname and avatar travel inside the content itself.
        inviteOnlineMessage.setUserInfo(initUserInfo());
        // The flag picks the conversation type: true sends to the group with this targetId, false
        // to one user. The two strings after the content are a fixed tag and the sender's nickname
        // followed by a fixed invite phrase, both passed straight to the kit.
        RongIM.getInstance().sendMessage(isGroupConversation ? Conversation.ConversationType.GROUP : Conversation.ConversationType.PRIVATE, targetId, inviteOnlineMessage, "inviteOnlineMsg", AccountCenter.NewInstance().getNickName() + "邀请你加入房间", new RongIMClient.SendMessageCallback() {
            @Override
            public void onSuccess(Integer integer) {
            }

            @Override
            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                // Failures only reach the log; nothing is returned or rethrown to the caller.
                Log.e("ChatSend", "sendInviteOnlineMessage onError " + integer + " errorCode: " + errorCode);
            }
        }, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e("ChatSend", "sendInviteOnlineMessage ErrorCode " + errorCode);
            }
        });
    }

    /**
     * 发送邀请组队的消息
     * @param isGroupConversation
     */
    public static void sendInviteTeamMessage(boolean isGroupConversation, String targetId, String teamName, long teamId, String createUserNick, String teamPic) {
        if(RongIM.getInstance() == null)
            return;
        // Alongside the team fields given by the caller, the invite carries the sender's current
        // level read from AccountCenter.
        InviteTeamMessage inviteTeamMessage = new InviteTeamMessage(teamName, createUserNick, teamPic, teamId, AccountCenter.NewInstance().getLv());
        inviteTeamMessage.setUserInfo(initUserInfo());
        RongIM.getInstance().sendMessage(isGroupConversation ? Conversation.ConversationType.GROUP : Conversation.ConversationType.PRIVATE, targetId, inviteTeamMessage, "inviteTeamMsg", AccountCenter.NewInstance().getNickName() + "邀请你组队", new RongIMClient.SendMessageCallback() {
            @Override
            public void onSuccess(Integer integer) {
            }

            @Override
            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                Log.e("ChatSend", "sendInviteTeamMessage onError " + integer + " errorCode: " + errorCode);
            }
        }, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e("ChatSend", "sendInviteTeamMessage ErrorCode " + errorCode);
            }
        });
    }

    /**
     * 发私聊消息
     * @param targetId
     * @param content
     */
    public static void sendPrivateMessage(String targetId, String content) {
        // Shortcut that always targets a single user's private conversation.
        sendPrivateMessage(false, targetId, content);
    }

    /**
     * Despite the name, passing true sends the text to a group; sendVisitingCard and
     * sendGiftGivingMessage use this to put their note into the same conversation.
     */
    public static void sendPrivateMessage(boolean isGroupConversation, String targetId, String content) {
        if(RongIM.getInstance() == null)
            return;
        // Plain text gets no sender UserInfo, unlike the custom messages here. A full Message is
        // built first because this sendMessage overload takes one, with null for both extra
        // strings.
        TextMessage textMessage = TextMessage.obtain(content);
        Message message = Message.obtain(targetId, isGroupConversation ? Conversation.ConversationType.GROUP : Conversation.ConversationType.PRIVATE, textMessage);
        RongIM.getInstance().sendMessage(message, null, null, new RongIMClient.SendMessageCallback() {
            @Override
            public void onSuccess(Integer integer) {

            }

            // Errors from this callback are dropped without logging; only the second callback
            // logs.
            @Override
            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
            }
        }, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e("ChatSend", "sendPrivateMessage ErrorCode " + errorCode);
            }
        });
    }

    /**
     * 发私聊名片消息
     * @param isGroupConversation
     * @param visitingCardMessage
     * @param userTips
     * @param targetId
     */
    public static void sendVisitingCard(boolean isGroupConversation, final VisitingCardMessage visitingCardMessage, final String userTips, final String targetId) {
        if(RongIM.getInstance() == null)
            return;
        // Changes the caller's card object: its sender UserInfo is overwritten with the current
        // account before sending.
        visitingCardMessage.setUserInfo(initUserInfo());
        RongIM.getInstance().sendMessage(isGroupConversation ? Conversation.ConversationType.GROUP : Conversation.ConversationType.PRIVATE, targetId, visitingCardMessage, "visitingCardMsg", "", new RongIMClient.SendMessageCallback() {
            @Override
            public void onSuccess(Integer integer) {
                // The note goes out only after the card send succeeds, so it lands after the card.
                // A null or empty note sends nothing extra, and a failed card means no note is
                // sent.
                if(userTips != null && userTips.length() > 0) {
                    sendPrivateMessage(isGroupConversation, targetId, userTips);
                }
            }

            @Override
            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                Log.e("ChatSend", "sendInviteTeamMessage onError " + integer + " errorCode: " + errorCode);
            }
        }, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e("ChatSend", "sendInviteTeamMessage ErrorCode " + errorCode);
            }
        });
    }

    /**
     * 发送赠送礼物消息
     * @param conversationType
     * @param targetId
     */
    public static void sendGiftGivingMessage(Conversation.ConversationType conversationType, final String targetId, String giftId, String giftNum, final String userTips, String gameId) {
        if(RongIM.getInstance() == null)
            return;
        MessageContent messageContent = null;
        // Private chats get an AcceptGiftMessage. Every other type gets a GroupGiftMessage, which
        // also carries gameId and the targetId.
        if(conversationType == Conversation.ConversationType.PRIVATE) {
            messageContent = new AcceptGiftMessage(giftId, giftNum);
        }
        else {
            messageContent = new GroupGiftMessage(giftId, giftNum, gameId, targetId);
        }
        messageContent.setUserInfo(initUserInfo());
        RongIM.getInstance().sendMessage(conversationType, targetId, messageContent, "acceptGiftMsg", "", new RongIMClient.SendMessageCallback() {
            @Override
            public void onSuccess(Integer integer) {
                if(userTips != null && userTips.length() > 0) {
                    // The boolean is true for every non-private type, so a gift in a GROUP
                    // conversation sends its note as a group text. The note only follows a
                    // successful gift send.
                    Send.sendPrivateMessage(conversationType != Conversation.ConversationType.PRIVATE, targetId, userTips);
                }
            }

            @Override
            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                Log.e("ChatSend", "sendGiftGivingMessage onError " + integer + " errorCode: " + errorCode);
            }
        }, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e("ChatSend", "sendGiftGivingMessage ErrorCode " + errorCode);
            }
        });
    }

    public static void sendEmotionMessage(Conversation.ConversationType conversationType, final String targetId, String emotion) {
        if(RongIM.getInstance() == null)
            return;
        // Emotion messages get no sender UserInfo.
        EmotionMessage emotionMessage = new EmotionMessage(emotion);
        RongIM.getInstance().sendMessage(conversationType, targetId, emotionMessage, "emotionMsg", "", new RongIMClient.SendMessageCallback() {
            @Override
            public void onSuccess(Integer integer) {

            }

            @Override
            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                Log.e("ChatSend", "sendEmotionMessage onError " + integer + " errorCode: " + errorCode);
            }
        }, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // Logs the numeric code through getValue, not the enum name that the other helpers
                // log.
                Log.e("ChatSend", "sendEmotionMessage ErrorCode " + errorCode.getValue());
            }
        });
    }

    /**
     * 初始化发送者信息
     * @return
     */
    private static UserInfo initUserInfo() {
        // The id and nickname become strings with + "", so a null nickname turns into the text
        // "null". A null avatar url is replaced with "null" so Uri.parse never gets null. Each
        // field is read fresh from AccountCenter, so the info matches the account at send time.
        return new UserInfo(AccountCenter.NewInstance().getUserId() + "", AccountCenter.NewInstance().getNickName() + "", Uri.parse(AccountCenter.NewInstance().getPicUrl() == null ? "null" : AccountCenter.NewInstance().getPicUrl()));
    }
}
