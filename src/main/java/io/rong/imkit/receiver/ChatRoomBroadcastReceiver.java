/*
 * Turns app-wide broadcast actions into chat calls: joining or quitting a chat room, toggling
 * stored voice preferences, pausing or resuming playback around recording, fetching conversation
 * or private message lists, and sending recorded voice clips. A stored "isLeaveChatRoom" flag is
 * shared across actions. Entering sets it false and leaving sets it true, and both voice-send
 * actions check it first, so clips are dropped after a leave. Both send helpers build a voice
 * message from a recording file and delete that file once the send finishes, whether it succeeded
 * or failed.
 */
package io.rong.imkit.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;

import io.rong.imkit.util.ChatRoom;
import io.rong.imkit.util.PlayList;
import io.rong.imkit.voicefloat.utils.PrefUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.VoiceMessage;

import java.io.File;

public class ChatRoomBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        // Each action matches one exact string; any other action reaches the default branch and
        // does nothing.
        switch (intent.getAction()) {
            case "com.cd.minecraft.mclauncher.float.enter.chat.room":
                String chatRoomId = intent.getExtras().getString("chatRoomId");
                // The acknowledgement broadcast goes out before the null check, so it is sent even
                // when no room id was supplied.
                context.sendBroadcast(new Intent("com.cd.minecraft.mclauncher.float.is.enter.chat.room"));
                if (chatRoomId != null) {
                    ChatRoom.joinChatRoom(chatRoomId, context);
                    // The flag is cleared only when a room id is present and the join call has
                    // been made.
                    PrefUtils.NewInstance(context).putBoolean("isLeaveChatRoom", false);
                }
                break;
            case "com.cd.minecraft.mclauncher.float.leave.chat.room":
                String chatRoomId1 = intent.getExtras().getString("chatRoomId");
                // The flag is set before the null check, so a leave broadcast blocks later voice
                // sends even without a room id.
                PrefUtils.NewInstance(context).putBoolean("isLeaveChatRoom", true);
                context.sendBroadcast(new Intent("com.cd.minecraft.mclauncher.float.is.leave.chat.room"));
                if (chatRoomId1 != null) {
                    ChatRoom.quitChatRoom(chatRoomId1);
                }
                break;
            case "com.cd.minecraft.mclauncher.float.create.chat.room":
                String chatRoomId2 = intent.getExtras().getString("chatRoomId");
                // This action only quits the given room id; it makes no join or create call.
                if (chatRoomId2 != null) {
                    ChatRoom.quitChatRoom(chatRoomId2);
                }
                break;
            case "com.cd.minecraft.mclauncher.float.chat.room.receiver.voice.msg":
                final String voiceUri2 = intent.getExtras().getString("voiceUri");
                final String chatRoomId0 = intent.getExtras().getString("chatRoomId");
                final String sendUserId2 = intent.getExtras().getString("sendUserId");
                final String senderNickName2 = intent.getExtras().getString("senderNickName");
                // This value is read as a start timestamp on the elapsedRealtime clock; the sender
                // subtracts it from the current time to get the clip length, and it defaults to 0
                // when absent.
                final long mVoiceLength2 = intent.getExtras().getLong("mVoiceLength", 0);
                // An unset flag counts as false, so clips are sent until a leave action has stored
                // true.
                if (voiceUri2 != null && !PrefUtils.NewInstance(context).getBoolean("isLeaveChatRoom", false)) {
                    sendTextMsg(Uri.fromFile(new File(voiceUri2)), chatRoomId0, sendUserId2, mVoiceLength2, senderNickName2);
                }
                break;
            case "com.cd.minecraft.mclauncher.float.close.voice":
                PrefUtils.NewInstance(context).putBoolean("isOpenVoice", false);
                break;
            case "com.cd.minecraft.mclauncher.float.open.voice":
                PrefUtils.NewInstance(context).putBoolean("isOpenVoice", true);
                // falls through: opening voice also pauses playback
            case "com.cd.minecraft.mclauncher.float.chat.room.start.record":
                PlayList.getInstance(context).pause();
                break;
            case "com.cd.minecraft.mclauncher.float.chat.room.stop.record":
                PlayList.getInstance(context).resume();
                break;
            case "com.cd.minecraft.mclauncher.float.chat.conversationlist":
                ChatRoom.getConversationList(context);
                break;
            case "com.cd.minecraft.mclauncher.float.chat.sendmsg":
                String chatId = intent.getExtras().getString("floatchattargetid");
                String chatText = intent.getExtras().getString("floatchattext");
                // Only the target id is checked; a null text is passed to sendMsgByPrivate
                // unchanged.
                if (chatId != null) {
                    ChatRoom.sendMsgByPrivate(context, chatId, chatText);
                }
                break;
            case "com.cd.minecraft.mclauncher.float.chat.msglist":
                String chatId2 = intent.getExtras().getString("floatchattargetid");
                if (chatId2 != null) {
                    ChatRoom.getLastPrivateChatMsg(context, chatId2);
                }
                break;
            case "com.cd.minecraft.mclauncher.float.chat.send.voice.msg":
                final String voiceUri1 = intent.getExtras().getString("voiceUri");
                final String chatRoomId3 = intent.getExtras().getString("chatRoomId");
                final String sendUserId1 = intent.getExtras().getString("sendUserId");
                final String senderNickName1 = intent.getExtras().getString("senderNickName");
                final long mVoiceLength1 = intent.getExtras().getLong("mVoiceLength", 0);
                // The same leave flag gates private sends, so leaving a chat room also stops
                // private voice messages.
                if (voiceUri1 != null && !PrefUtils.NewInstance(context).getBoolean("isLeaveChatRoom", false)) {
                    // The "chatRoomId" extra becomes the private conversation's target id here.
                    sendVoiceMsgPrivate(context, Uri.fromFile(new File(voiceUri1)), chatRoomId3, sendUserId1, mVoiceLength1, senderNickName1);

                }
                break;
            default:
                break;
        }

    }

    /**
     * Sends a recorded clip to a chat room as a voice message carrying the sender id and nickname,
     * then deletes the recording file in either callback.
     */
    public void sendTextMsg(final Uri uri, final String targetId, final String senderUserId, long mVoiceLength, String senderNickName) {
        try {
            Message msg = new Message();
            msg.setObjectName("RC:TxtMsg");
            msg.setSenderUserId(senderUserId);
            msg.setTargetId(targetId);
            msg.setConversationType(Conversation.ConversationType.CHATROOM);
            // The cast applies to the millisecond difference before the division, so whole seconds
            // are truncated. For example, 125000 − 120000 = 5000 gives 5, and a difference of 5999
            // also gives 5.
            int voiceLength = (int) (SystemClock.elapsedRealtime() - mVoiceLength) / 1000;
            VoiceMessage msgContent = VoiceMessage.obtain(uri, voiceLength);
            // The nickname travels in the message's extra field rather than in a separate
            // user-info object.
            msgContent.setExtra(senderNickName);
            msg.setContent(msgContent);
            // With no client instance nothing is sent and no callback runs, so the recording file
            // is left on disk.
            if (RongIMClient.getInstance() != null) {
                RongIMClient.getInstance().sendMessage(msg, "", "", new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onSuccess(Integer integer) {
                        // The path from Uri.fromFile has no scheme, so the replace leaves it as a
                        // plain file path. The isFile check skips missing paths and directories
                        // before deleting.
                        File file = new File(uri.getPath().replace("file://", ""));
                        if (file.isFile()) {
                            if (file.delete()) {
                                Log.e("Record", " onSuccess + delete");
                            }
                        }
                    }

                    @Override
                    public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                        // The file is removed on failure as well, so a failed clip cannot be
                        // resent from this path.
                        File file = new File(uri.getPath().replace("file://", ""));
                        if (file.isFile()) {
                            if (file.delete()) {
                                Log.e("Record", " onError + delete");
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Any exception while building or sending is only logged; the file is not deleted in
            // that case.
            Log.e("sendTextMsg", "sendTextMsg : " + e.getMessage());
        }
    }

    /**
     * Works like sendTextMsg but for a one-to-one conversation. After a successful send it also
     * reloads the latest private messages for the target.
     */
    public void sendVoiceMsgPrivate(final Context context, final Uri uri, final String targetId, final String senderUserId, long mVoiceLength, String senderNickName) {
        try {
            Message msg = new Message();
            msg.setObjectName("RC:TxtMsg");
            msg.setSenderUserId(senderUserId);
            msg.setTargetId(targetId);
            msg.setConversationType(Conversation.ConversationType.PRIVATE);
            // Same truncating seconds calculation as the chat room path, measured against the
            // clip's start timestamp.
            int voiceLength = (int) (SystemClock.elapsedRealtime() - mVoiceLength) / 1000;
            VoiceMessage msgContent = VoiceMessage.obtain(uri, voiceLength);
            msgContent.setExtra(senderNickName);
            msg.setContent(msgContent);
            if (RongIMClient.getInstance() != null) {
                RongIMClient.getInstance().sendMessage(msg, "", "", new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onSuccess(Integer integer) {
                        File file = new File(uri.getPath().replace("file://", ""));
                        if (file.isFile()) {
                            if (file.delete()) {
                                Log.e("Record", " onSuccess + delete");
                            }
                        }
                        // The message list is reloaded only on success, after the file is deleted;
                        // the error path deletes the file without reloading.
                        ChatRoom.getLastPrivateChatMsg(context, targetId);
                    }

                    @Override
                    public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                        File file = new File(uri.getPath().replace("file://", ""));
                        if (file.isFile()) {
                            if (file.delete()) {
                                Log.e("Record", " onError + delete");
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Exceptions here are logged under the same tag as the chat room sender and also leave
            // the recording file in place.
            Log.e("sendTextMsg", "sendTextMsg : " + e.getMessage());
        }
    }
}
