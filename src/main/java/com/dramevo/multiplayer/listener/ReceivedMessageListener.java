/*
 * Reacts to each incoming chat message by sending in-app broadcasts, and offers a static helper
 * that posts an install prompt for a downloaded package file. onReceived first forwards the whole
 * message while the app is in the foreground. For one-to-one messages it then sets a stored
 * new-friend-message flag and broadcasts a friend-message action. Gift messages also get their
 * send time and content broadcast. The foreground state is returned to the messaging client.
 */
package com.dramevo.multiplayer.listener;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.util.AppStateUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.io.File;

public class ReceivedMessageListener implements RongIMClient.OnReceiveMessageListener {
    public static final String TAG = "MyReceiveMessage";
    @Override
    public boolean onReceived(Message message, int i) {
        // setPackage limits this broadcast to this app's own receivers. The Message object travels
        // as the NoticeMessage extra.
        if (AppStateUtil.isForeground(App.getContext()) && RongIM.getInstance() != null) {
            App.getContext().sendBroadcast(new Intent("com.cd.minecraft.mclauncher.intent.message.arrived").putExtra("NoticeMessage", message).setPackage(App.getContext().getPackageName()));
        }
        if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {//收到一对一消息
            // The flag is stored before the broadcast goes out, so a receiver that reads the
            // preference on arrival already sees true.
            PreferenceHelper.getInstance().put("newFriendMessageFlag", true);
            Intent intentFriend = new Intent();
            intentFriend.setAction("BROADCASEACTION_FRIEND_MSG");
            // Unlike the message-arrived and gift broadcasts, this one has no package restriction.
            App.getApp().sendBroadcast(intentFriend);
            if ("app:gift".equals(message.getObjectName())) {
                Intent intentReceiveGift = new Intent();
                intentReceiveGift.putExtra("sendTime", message.getSentTime());
                intentReceiveGift.putExtra("giftMessage", message.getContent());
                intentReceiveGift.setAction("com.cd.minecraft.mclauncher.intent.action.new.gift");
                intentReceiveGift.setPackage(App.getContext().getPackageName());
                App.getApp().sendBroadcast(intentReceiveGift);
            }
        } else if (message.getConversationType() == Conversation.ConversationType.SYSTEM) {
        }
        // isForeground is evaluated again here. The flag and broadcasts above happen whatever this
        // returns.
        return AppStateUtil.isForeground(App.getContext());
    }

    /**
     * 安装
     */
    public static void showInstallNotification(Context context, File file) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.parse("file://" + file.getPath());
        i.setDataAndType(uri, "application/vnd.android.package-archive");
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, i,
                PendingIntent.FLAG_ONE_SHOT);

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(bitmap)
                .setContentTitle(context.getString(io.rong.imkit.R.string.app_name))
                .setContentText(context.getString(R.string.downloading_done_install))
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(contentIntent);

        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Because the id 9333 is fixed, posting again replaces the previous install notification
        // instead of adding another.
        manager.notify(9333, builder.build());

    }
}
