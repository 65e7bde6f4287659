/*
 * Wraps the static RongIMClient calls for a chat room and for private chat, and reports results to
 * the rest of the app through broadcasts limited to this package. Joining a room starts a chain:
 * on success the join time is stored, then the room's local messages are cleared, and then the
 * single receive listener is installed whatever the clear result. That listener sends incoming
 * voice messages to the shared PlayList queue, leaves the room when a room voice message arrives
 * while isInGame is false, and rebroadcasts every private message. Sending a private text reloads
 * the history, so a fresh message list broadcast follows each successful send.
 */
package io.rong.imkit.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import io.rong.imkit.entity.VoiceItem;
import io.rong.imkit.voicefloat.utils.PrefUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.Serializable;
import java.util.List;

public class ChatRoom {
    /**
     * Wall-clock time of the last successful join, 0 until then. The listener plays only voice
     * messages whose sent time is later, so with a join at 1000 a message sent at 990 is skipped.
     */
    private static long joinChatTime = 0;
    /**
     * Set from outside this class. While false, a chat room voice message makes the client leave
     * that room instead of playing it.
     */
    public static boolean isInGame = false;

    /**
     * Does nothing if the client instance is null. A failed join is only logged, so clearMessages
     * never runs and no listener is installed.
     */
    public static void joinChatRoom(final String chatRoomId, final Context mContext) {
        if (RongIMClient.getInstance() != null) {
            RongIMClient.getInstance().joinChatRoom(chatRoomId, 1, new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                    Log.e("ChatRoom", "join room success ");
                    // Stored before the clear and listener steps, so the time filter is in place
                    // as soon as the listener is registered.
                    joinChatTime = System.currentTimeMillis();

                    clearMessages(chatRoomId, mContext);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Log.e("ChatRoom", "join room failed " + errorCode);
                }
            });
        }
    }

    private static void clearMessages(final String targetId, final Context mContext) {
        if (RongIMClient.getInstance() != null) {
            // Both outcomes install the listener, so a failed clear still leaves incoming messages
            // handled.
            RongIMClient.getInstance().clearMessages(Conversation.ConversationType.CHATROOM, targetId,
                    new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean flag) {
                            receiveMessageListener(mContext);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            receiveMessageListener(mContext);
                        }
                    });
        }
    }

    private static void receiveMessageListener(final Context mContext){
        if (RongIMClient.getInstance() != null) {
            // The setter is static, so each successful join replaces any listener set earlier with
            // one bound to the newest Context.
            RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
                @Override
                public boolean onReceived(Message message, int i) {
                    // A voice message in a chat room while isInGame is false only triggers
                    // quitChatRoom for that message's room. Nothing is played or broadcast for it.
                    if (!isInGame && message.getContent() instanceof VoiceMessage
                            && message.getConversationType() == Conversation.ConversationType.CHATROOM) {
                        quitChatRoom(message.getTargetId());
                    } else {
                        // Otherwise voice messages from any non-private conversation are played,
                        // but only while the voice preference is on. Private voice messages are
                        // never played here.
                        if (message.getContent() instanceof VoiceMessage && PrefUtils.NewInstance(mContext).isOpenVoice()
                                && message.getConversationType() != Conversation.ConversationType.PRIVATE) {
                            VoiceMessage voiceMessage = (VoiceMessage) message.getContent();
                            String nickName = "";
                            // Drops messages sent before the last join. joinChatTime is 0 before
                            // any join, so then every message passes.
                            if (message.getSentTime() > joinChatTime) {

                                // The sender's nickname travels in the message extra. An empty
                                // nickname makes PlayList skip its start-play broadcast for that
                                // clip.
                                if (voiceMessage.getExtra() != null && !voiceMessage.getExtra().isEmpty()) {
                                    nickName = voiceMessage.getExtra();
                                }
                                PlayList.getInstance(mContext).play(new VoiceItem(voiceMessage.getUri(), nickName));
                            }

                        }
                        // Any private message, voice or text, is passed on whole in the "newMsg"
                        // extra to receivers in this package.
                        if(message.getConversationType()== Conversation.ConversationType.PRIVATE){
                            mContext.sendBroadcast(new Intent("com.cd.minecraft.mclauncher.float.chat.get.new.msg")
                                    .setPackage(mContext.getPackageName()).putExtra("newMsg",
                                    message));
                        }
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Exceptions from the client call are caught and printed. The outcome is only logged, so
     * callers learn nothing of success or failure.
     */
    public static void quitChatRoom(final String chatRoomId) {
        if (RongIMClient.getInstance() != null) {
            try {
                RongIMClient.getInstance().quitChatRoom(chatRoomId, new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        Log.e("ChatRoom", "quitChatRoom onSuccess " + chatRoomId);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Log.e("ChatRoom", "quitChatRoom onError " + chatRoomId + errorCode);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Fetches only PRIVATE conversations. The client instance is not null-checked here, so any
     * exception, including one from getInstance, ends in the catch and is only printed.
     */
    public static void getConversationList( final Context mContext){
        try {
            RongIMClient.ResultCallback<List<Conversation>> resultCallback = new RongIMClient.ResultCallback<List<Conversation>>() {

                @Override
                public void onSuccess(List<Conversation> conversations) {

                    // A null or empty result sends no broadcast, so receivers keep whatever list
                    // they already had.
                    if (conversations == null || conversations.size() == 0) {
                        return;
                    }

                    // Receivers must read the list under the key spelled exactly
                    // "convensationlist".
                    mContext.sendBroadcast(new Intent("com.cd.minecraft.mclauncher.float.chat.get.conversation.list")
                            .setPackage(mContext.getPackageName()).putExtra("convensationlist",
                            (Serializable) conversations));
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {
                    Log.e("ChatRoom",""+e .getMessage() );
                }
            };

            RongIMClient.getInstance().getConversationList(resultCallback, Conversation.ConversationType.PRIVATE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public static void getLastPrivateChatMsg(final Context mContext,String targetId) {
        try {
            if (RongIMClient.getInstance() != null) {
                Log.e("ChatRoom", "getLastPrivateChatMsg");
                // Asks for at most the 30 most recent private messages with targetId.
                RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, targetId, 30,
                        new RongIMClient.ResultCallback() {
                            @Override
                            public void onSuccess(Object o) {
                                // The raw callback type yields Object, so the result is cast
                                // unchecked to a message list.
                                List<Message> msgList = (List<Message>) o;
                                Log.e("ChatRoom", "onSuccess");
                                // An empty history sends no broadcast.
                                if (msgList == null || msgList.size() == 0) {
                                    return;
                                }
                                mContext.sendBroadcast(new Intent("com.cd.minecraft.mclauncher.float.chat.get.msg.list")
                                        .setPackage(mContext.getPackageName()).putExtra("msglist",
                                        (Serializable) msgList));
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode e) {
                                Log.e("ChatRoom", "onError");
                                Log.e("ChatRoom", "getLatestMessages, " + e.toString());
                            }
                        });

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Wraps msg in a plain text message. Exceptions thrown while building or sending are logged,
     * not rethrown.
     */
    public static void sendMsgByPrivate(final Context mContext,final String targetId, String msg){
        try {
            if (RongIMClient.getInstance() != null) {
                TextMessage mTextMessage = TextMessage.obtain(msg);
                Log.e("ChatRoom", "sendmsg: targetId," + targetId + ",msg" + msg);
                RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, targetId, mTextMessage, "", "",
                        new RongIMClient.SendMessageCallback() {
                            @Override
                            public void onSuccess(Integer integer) {
                                Log.e("ChatRoom", "sendmsg succ" + integer);
                                // After each successful send, reloads the latest messages so the
                                // "msglist" broadcast fires again. On a send error nothing is
                                // reloaded.
                                getLastPrivateChatMsg(mContext, targetId);

                            }

                            @Override
                            public void onError(Integer integer, RongIMClient.ErrorCode e) {
                                Log.e("ChatRoom", "sendMsgError, " + e.toString());
                            }
                        });
            }
        }catch (Exception e){
            Log.e("ChatRoom", "sendTextMsg : " + e.getMessage());
        }
    }
}
