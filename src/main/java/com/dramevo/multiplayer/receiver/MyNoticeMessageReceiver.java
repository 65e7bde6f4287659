/*
 * Turns incoming chat message broadcasts into notifications and handles clicks on them. Each
 * arriving private or group message raises a per-sender counter held in static fields. The
 * notification text names the sender by friend name, group member nickname or tribe name, and
 * falls back to the raw sender id. A click resets all counters, clears the sender's do-not-disturb
 * time and opens HomeActivity on page 2.
 */
package com.dramevo.multiplayer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.event.GroupChatHelper;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.data.account.TribeCenter;
import com.dramevo.multiplayer.data.entity.GroupChat;
import com.dramevo.multiplayer.data.sqlite.manage.GroupChatCacheManage;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.util.NotificationUtils;
import com.dramevo.multiplayer.util.PreferenceHelper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyNoticeMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_MESSAGE_ARRIVED = "com.cd.minecraft.mclauncher.intent.message.arrived";
    public static final String ACTION_MESSAGE_CLICKED = "com.cd.minecraft.mclauncher.intent.message.clicked";
    public static final String ACTION_BOOT_COMPLETED = "android.intent.action.BOOT_COMPLETED";
    /**
     * Static, so it keeps its value across onReceive calls while the process lives; only private
     * messages raise it and only a click resets it.
     */
    private static int unreadCount = 0;
    /**
     * Counts messages per sender user id since the last click, for private and group messages
     * alike; e.g. the third message from one sender puts 3 in the notification text.
     */
    private static Map<String, Integer> senderMessageCounts = new HashMap<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case ACTION_MESSAGE_ARRIVED:
                // If the extras hold no NoticeMessage, message is null and both branches below
                // skip it.
                Message message = intent.getParcelableExtra("NoticeMessage");
                // 私聊信息
                if (message != null && message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                    unreadCount++;
                    // A sender's first message seeds their count at 0, so the increment below
                    // gives 1.
                    if (senderMessageCounts.get(message.getSenderUserId()) == null) {
                        senderMessageCounts.put(message.getSenderUserId(), 0);
                    }
                    // If the user lookup returns null, the raw sender id is shown instead of a
                    // name.
                    UserInfo chatFriend = GroupChatHelper.getUserInfo(message.getSenderUserId());
                    final Integer messageCount = senderMessageCounts.get(message.getSenderUserId()) + 1;
                    senderMessageCounts.put(message.getSenderUserId(), messageCount);
                    if (chatFriend != null) {
                        //个人聊天有未读消息！
                        NotificationUtils.showChatNotification(message.getSenderUserId(), message.getTargetId(), App.getContext().getString(R.string.who_send_messages_to_you, chatFriend.getName(), messageCount));
                    } else {
                        NotificationUtils.showChatNotification(message.getSenderUserId(), message.getTargetId(), App.getContext().getString(R.string.who_send_messages_to_you, message.getSenderUserId(), messageCount));
                    }
                }
                // 群聊消息
                if (message != null && message.getConversationType() == Conversation.ConversationType.GROUP) {
                    // The group branch seeds and increments the same per-sender map as the private
                    // branch, so a sender's private and group messages add to one count.
                    if (senderMessageCounts.get(message.getSenderUserId()) == null) {
                        senderMessageCounts.put(message.getSenderUserId(), 0);
                    }
                    final Integer messageCount = senderMessageCounts.get(message.getSenderUserId()) + 1;
                    senderMessageCounts.put(message.getSenderUserId(), messageCount);
                    //从数据库消息组内读取发送消息好友
                    GroupChat groupChat = GroupChatCacheManage.newInstance().findItem(message.getTargetId());
                    // Group sender names come from the cached group record; the first member whose
                    // numeric id, as a string, equals the sender id supplies the nickname.
                    if (groupChat != null) {
                        List<Friend> groupMember = groupChat.getGroupMember();
                        if (groupMember != null) {
                            for (Friend friend : groupMember) {
                                if ((friend.getUserId() + "").equals(message.getSenderUserId())) {
                                    NotificationUtils.showChatNotification(message.getSenderUserId(), message.getTargetId(), App.getContext().getString(R.string.who_send_messages_to_you, friend.getNickName(), messageCount));
                                    // Returning ends onReceive, so the tribe and generic
                                    // notifications below are skipped once a member name has been
                                    // found.
                                    return;
                                }
                            }
                        }
                    }
                    // 部落消息处理
                    if (TribeCenter.shareInstance().getTribe() != null && message.getTargetId().equals(String.valueOf(TribeCenter.shareInstance().getTribe().getGroupId()))) {
                        // A message whose target is the current tribe's group id is notified under
                        // the tribe id, with the tribe object's string form as the target and the
                        // tribe name in the text.
                        NotificationUtils.showChatNotification(TribeCenter.shareInstance().getTribeId() + "", TribeCenter.shareInstance().getTribe() + "", App.getContext().getString(R.string.tribe_who_send_messages_to_you, TribeCenter.shareInstance().getTribe().getName(), messageCount));
                    } else { // 群组聊天通知
                        // If no member or tribe matches, the raw sender id is used in the text.
                        NotificationUtils.showChatNotification(message.getSenderUserId(), message.getTargetId(), App.getContext().getString(R.string.who_send_messages_to_you, message.getSenderUserId(), messageCount));
                    }
                }
                break;
            case ACTION_MESSAGE_CLICKED:
                // Clearing both counters means every sender's count restarts at 1 with their next
                // message.
                unreadCount = 0;
                senderMessageCounts.clear();
                intent.getStringExtra("targetId");
                String sendUserId = intent.getStringExtra("sendUserId");
                // Storing 0 clears the do-not-disturb time for the sender id taken from the click
                // extras.
                PreferenceHelper.getInstance().putLong("chatNotDisturb" + sendUserId, 0l); //清空信息免打扰时间
                Intent notificationIntent = new Intent(App.getContext(), HomeActivity.class);
                // openPage 2 selects the page HomeActivity opens on; NEW_TASK is needed because
                // the activity is started from a receiver.
                notificationIntent.putExtra("openPage", 2);
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(notificationIntent);
                break;
            // Boot completion is accepted but needs no work here.
            case ACTION_BOOT_COMPLETED:
                break;
        }
    }
}
