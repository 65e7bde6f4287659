/*
 * Receives Umeng pushes and turns them into local app events. Display pushes become a notification
 * with the default sound through getNotification. Custom pushes are parsed into a PushNotification
 * and dispatched on their message type: notices are stored, while invitations, friend, partner,
 * follower and payment events are broadcast. Clan messages send tribe broadcasts and, while the
 * app is in the foreground, a status-bar notification. Friend and partner requests do their count
 * lookup on a new thread; all other branches run on the calling thread.
 */
package com.dramevo.multiplayer.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.gson.reflect.TypeToken;

import com.cd.minecraft.mclauncher.R;
import com.google.gson.Gson;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.activity.StartActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.PushNotification;
import com.dramevo.multiplayer.data.entity.TribeMsg;
import com.dramevo.multiplayer.data.entity.WeChatPayResult;
import com.dramevo.multiplayer.models.Search;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.dramevo.multiplayer.util.AppStateUtil;
import com.dramevo.multiplayer.webapi.WebApi;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

public class UmengPushReceiver extends UmengMessageHandler {
    private final String tag = UmengPushReceiver.class.getSimpleName();

    @Override
    public void handleMessage(Context context, UMessage uMessage) {
        // Calling super first keeps the library's default handling of the message. The Gson dump
        // afterwards only logs the whole message at error level.
        super.handleMessage(context, uMessage);
        Log.e(tag, "handleMessage ====" + new Gson().toJson(uMessage));

    }

    @Override
    public Notification getNotification(Context context, UMessage msg) {
        // 设置通知声音
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Uses the application context, not the one passed in. No content intent is set, so
        // tapping only dismisses the notification through auto-cancel.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(App.getContext())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(App.getContext().getResources(), R.mipmap.ic_launcher))
                .setContentTitle(App.getContext().getString(R.string.appName))
                .setContentText(msg.text).setSound(sound).setAutoCancel(true);

        return builder.build();

    }

    @Override
    public void dealWithCustomMessage(Context context, UMessage msg) {
        Log.e(tag, new Gson().toJson(msg));
        try {
            // msg.custom holds the JSON body. A null body gives a null result and is skipped.
            // Malformed JSON throws and ends in the catch below.
            PushNotification notification = new Gson().fromJson(msg.custom, new TypeToken<PushNotification>() {
            }.getType());
            if (notification != null) {
                // This is a switch on a String, so a null message type throws
                // NullPointerException, which the outer catch logs. Only the notice type and
                // unknown types record analytics events.
                switch (notification.getMessageType()) {

                    // 通知
                    case "msg_type_notice":
                        MobclickAgent.onEvent(context, "PushNotification", "notice");
                        PreferenceHelper.getInstance().putNotice(notification.getNotice());
                        break;

                    // 邀请进入游戏
                    case "invite_enter_game":
                        showInviteDialog(notification.getData());
                        break;
                    // Inbox pushes are only logged; nothing is stored or broadcast.
                    case "msg_type_inbox":
                        String inbox = notification.getData();
                        Log.e(tag, inbox);
                        break;

                    // 好友请求
                    case "friend_request":
                        // The push's data string is passed as the nickname that gets formatted
                        // into the hint text.
                        notifyNewFriendRequests("friend_request", notification.getData());
                        break;
                    // 好友请求通过
                    case "friend_accept":
                        notifyRequestAccepted("friend_accept", notification.getData());
                        break;
                    // 部落消息
                    case "clan_msg":
                        // The general tribe-notice broadcast goes out before the type is read, so
                        // it is sent even if reading tribeMsg then fails.
                        TribeMsg tribeMsg = ToastUtils2.fromJson(notification.getData(), TribeMsg.class);
                        App.getApp().sendBroadcast(new Intent("com.cd.minecraft.mclauncher.action.tribe.notice"));
                        // Types 0 to 2 send the tribe-notice action again, and type 2 also sends a
                        // join action. Types 3 to 7 send the info-refresh action and type 8 the
                        // exit action. Any other value adds nothing. Each case shows status-bar
                        // text only while the app is in the foreground.
                        switch (tribeMsg.getType()) {
                            case 0:
                                App.getApp().sendBroadcast(new Intent("com.cd.minecraft.mclauncher.action.tribe.notice"));
                                if (AppStateUtil.isForeground(App.getContext())) {
                                    showNotification(context.getString(R.string.fcm_request_tribe, tribeMsg.getNickName()));
                                }
                                break;
                            case 1:
                                App.getApp().sendBroadcast(new Intent("com.cd.minecraft.mclauncher.action.tribe.notice"));
                                if (AppStateUtil.isForeground(App.getContext())) {
                                    showNotification(context.getString(R.string.fcm_invite_join_tribe, tribeMsg.getNickName()));
                                }
                                break;
                            case 2:
                                App.getApp().sendBroadcast(new Intent("com.cd.minecraft.mclauncheraction.join.tribe"));
                                App.getApp().sendBroadcast(new Intent("com.cd.minecraft.mclauncher.action.tribe.notice"));
                                if (AppStateUtil.isForeground(App.getContext())) {
                                    showNotification(context.getString(R.string.fcm_through_request_tribe, tribeMsg.getNickName()));
                                }
                                break;
                            case 3:
                                App.getApp().sendBroadcast(new Intent("com.cd.minecraft.mclauncheraction.tribe.info.refresh"));
                                if (AppStateUtil.isForeground(App.getContext())) {
                                    showNotification(context.getString(R.string.tribe_up_role_to_elder));
                                }
                                break;
                            case 4:
                                App.getApp().sendBroadcast(new Intent("com.cd.minecraft.mclauncheraction.tribe.info.refresh"));
                                if (AppStateUtil.isForeground(App.getContext())) {
                                    showNotification(context.getString(R.string.tribe_down_role_elder));
                                }
                                break;
                            case 5:
                                App.getApp().sendBroadcast(new Intent("com.cd.minecraft.mclauncheraction.tribe.info.refresh"));
                                if (AppStateUtil.isForeground(App.getContext())) {
                                    showNotification(context.getString(R.string.tribe_up_role_builder));
                                }
                                break;
                            case 6:
                                App.getApp().sendBroadcast(new Intent("com.cd.minecraft.mclauncheraction.tribe.info.refresh"));
                                if (AppStateUtil.isForeground(App.getContext())) {
                                    showNotification(context.getString(R.string.tribe_down_role_builder));
                                }
                                break;
                            case 7:
                                App.getApp().sendBroadcast(new Intent("com.cd.minecraft.mclauncheraction.tribe.info.refresh"));
                                if (AppStateUtil.isForeground(App.getContext())) {
                                    showNotification(context.getString(R.string.tribe_up_role_chief));
                                }
                                break;
                            case 8:
                                App.getApp().sendBroadcast(new Intent("com.cd.minecraft.mclauncheraction.exit.tribe"));
                                if (AppStateUtil.isForeground(App.getContext())) {
                                    showNotification(context.getString(R.string.tribe_remove_you));
                                }
                                break;
                        }
                        break;

                    // 梦想求关好友
                    case "add_partner_request":
                        // 梦想求关请求
                        notifyNewFriendRequests("add_partner_request", notification.getData());
                        break;
                    // 梦想求关请求通过
                    case "add_partner_accept":
                        // Accept pushes only update the cached hint and broadcast a reset. No
                        // count is fetched and no notification is shown.
                        notifyRequestAccepted("add_partner_accept", notification.getData());
                        break;
                    // 新关注者
                    case "new_follower":
                        notifyNewFollower();
                        break;
                    // 支付成功
                    case "pay_success":
                        Log.i("MSG_TYPE_PAY_SUCCESS", notification.getData());
                        // The raw data string is forwarded unchanged.
                        notifyPaySuccess(notification.getData());
                        break;

                    default:
                        // Unrecognized types are only counted in analytics, then ignored.
                        MobclickAgent.onEvent(context, "PushNotification", "other");
                        break;
                }
            }
        } catch (Exception e) {
            // Any parse or dispatch failure is logged under the App tag, and the push is otherwise
            // dropped.
            Log.e("App", e.toString());
        }
    }

    /**
     * 收到邀请进入游戏通知目前就展示提示框，不做其他操作
     */
    private void showInviteDialog(String inviteInfo) {
        try {
            // Parsing only checks that inviteInfo reads as a Search. The broadcast carries the
            // original string, not the parsed object. Null input parses to null and sends nothing.
            // A parse error is reported to analytics instead.
            Search search = new Gson().fromJson(inviteInfo, Search.class);
            if (search != null) {
                Intent intent = new Intent();
                intent.setAction("com.cd.minecraft.mclauncher.floatInviteShowDialog");
                intent.putExtra("inviteInfo", inviteInfo);
                intent.setPackage(App.getContext().getPackageName());
                App.getContext().sendBroadcast(intent);
            }
        } catch (Exception e) {
            MobclickAgent.reportError(App.getContext(), e.getMessage());
        }
    }

    /**
     * Does all its work on a new thread, so the WebApi call, the preference writes and the
     * notification stay off the caller's thread. Exceptions are printed and the thread ends.
     */
    private void notifyNewFriendRequests(final String reason, final String targetNickName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    long userId = AccountCenter.NewInstance().getUserId();
                    // The timestamp key is per user, so user 42 reads lastTimeNewMessageCount42.
                    // It defaults to 0 when nothing is stored yet.
                    int count = WebApi.getGameRecordCount(PreferenceHelper.getInstance().get("lastTimeNewMessageCount" + userId, 0L));
                    // The timestamp advances right after the query and before the result is
                    // checked, so the next push counts from now even if this one returned 0. If
                    // the query throws, the timestamp is not advanced.
                    PreferenceHelper.getInstance().put("lastTimeNewMessageCount" + userId, System.currentTimeMillis());
                    if (count > 0) {
                        Intent intent = new Intent();
                        intent.setAction("new.friend.request.message");
                        intent.putExtra("new_message_count", count);
                        App.getContext().sendBroadcast(intent);
                        // The hint cache is written only when data is present. A reason other than
                        // the two request types leaves the cache alone but still broadcasts the
                        // reset.
                        if (targetNickName != null) {
                            if ("friend_request".equals(reason)) {
                                PreferenceHelper.getInstance().put("newNoticeCache", String.format(App.getApp().getString(io.rong.imkit.R.string.new_friend_hint), targetNickName));
                            } else if ("add_partner_request".equals(reason)) {
                                PreferenceHelper.getInstance().put("newNoticeCache", String.format(App.getApp().getString(io.rong.imkit.R.string.new_partner_hint), targetNickName));
                            }
                            App.getContext().sendBroadcast(new Intent("com.cd.minecraft.mclauncher.action.reset.new.notice.hint"));
                        }
                    }
                    // The status-bar notification appears even when the count is 0 and whatever
                    // the foreground state, unlike the clan notifications.
                    showNotification(App.getContext().getString(R.string.notification_newAddFriendRequest));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Uses the same hint-caching pattern as the request path, but on the calling thread. Null data
     * skips both the cache write and the reset broadcast.
     */
    private void notifyRequestAccepted(String reason, String targetNickName) {
        if (targetNickName != null) {
            if ("friend_accept".equals(reason)){
                PreferenceHelper.getInstance().put("newNoticeCache", String.format(App.getApp().getString(io.rong.imkit.R.string.new_friend_accept_hint), targetNickName));
            }else if ("add_partner_accept".equals(reason)){
                PreferenceHelper.getInstance().put("newNoticeCache", String.format(App.getApp().getString(io.rong.imkit.R.string.new_partner_accept_hint), targetNickName));
            }
            App.getContext().sendBroadcast(new Intent("com.cd.minecraft.mclauncher.action.reset.new.notice.hint"));
        }
    }

    private void notifyNewFollower() {
        App.getApp().sendBroadcast(new Intent("com.cd.minecraft.mclauncher.action.new.follower"));
    }

    /**
     * Sends two package-limited broadcasts in order: a bare success action, then one carrying a
     * WeChatPayResult whose only field set here is extData, holding the raw push data.
     */
    private void notifyPaySuccess(String data) {
        App.getApp().sendBroadcast(new Intent("com.cd.minecraft.mclauncher.action.pay.success").setPackage(App.getContext().getPackageName()));
        WeChatPayResult payResult = new WeChatPayResult();
        payResult.extData = data;
        App.getApp().sendBroadcast(new Intent("com.cd.minecraft.mclauncheraction.we.chat.pay").putExtra("pay.result.we.chat", payResult).setPackage(App.getContext().getPackageName()));
    }

    /**
     * 显示一个通知在状态栏里
     */
    private void showNotification(String content) {
        // 点击通知打开指定的界面  设置intent对应的activity
        Intent intent = new Intent(App.getContext(), StartActivity.class);
        // StartActivity receives openPage set to 2. CLEAR_TOP reuses an existing StartActivity in
        // the task by finishing the activities above it.
        intent.putExtra("openPage", 2);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Every call shares request code 0, and FLAG_ONE_SHOT lets the pending intent be used only
        // once.
        PendingIntent contentIntent = PendingIntent.getActivity(App.getContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT);

        // 设置图标
        Bitmap bitmap = BitmapFactory.decodeResource(App.getContext().getResources(), R.mipmap.ic_launcher);
        // 设置通知声音
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(App.getContext())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(bitmap)
                .setContentTitle(App.getContext().getString(R.string.appName))
                .setContentText(content)
                .setAutoCancel(true)
                .setSound(sound)
                .setContentIntent(contentIntent);

        NotificationManager manager = (NotificationManager) App.getContext().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Because the id 100 is fixed, each new notification replaces the previous one, so only
        // the latest text stays visible.
        manager.notify(100, builder.build());
    }
}
