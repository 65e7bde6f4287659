/*
 * Posts a chat notification for a message from one sender, but only while AppStateUtil reports the
 * app in the foreground. Tapping it broadcasts an intent carrying the chat room and sender to
 * MyNoticeMessageReceiver. A per-sender timestamp kept in PreferenceHelper allows sound and
 * vibration once per 24 hours; later notifications in that window only flash the light.
 */
package com.dramevo.multiplayer.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.receiver.MyNoticeMessageReceiver;

public class NotificationUtils {

    public static void showChatNotification(String userId, String chatRoom, String content){
        if (AppStateUtil.isForeground(App.getContext())) {
            Intent receiverIntent = new Intent(App.getInstance(),
                    MyNoticeMessageReceiver.class);
            receiverIntent.putExtra("targetId", chatRoom);
            receiverIntent.putExtra("sendUserId", userId);
            receiverIntent.setAction("com.cd.minecraft.mclauncher.intent.message.clicked");
            // The request code follows the sender, so each sender's notification has its own
            // PendingIntent slot, and FLAG_UPDATE_CURRENT puts that sender's latest extras in it.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(App.getInstance(), String.valueOf(userId).hashCode(), receiverIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            Bitmap bitmap = BitmapFactory.decodeResource(App.getContext().getResources(), R.mipmap.ic_launcher);

            //24小时内已通知过则只闪灯, 不响铃不震动
            boolean doNotDisturb = Math.abs(PreferenceHelper.getInstance().getLong("chatNotDisturb" + userId, 0) - System.currentTimeMillis()) < 24 * 60 * 60 * 1000;

            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            //实例化一个通知
            NotificationCompat.Builder builder = new NotificationCompat.Builder(App.getInstance())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(bitmap)
                    .setContentTitle(App.getContext().getString(R.string.appName))   //标题
                    .setContentText(content)    //内容
                    .setAutoCancel(true)  //点击后取消
                    .setDefaults(doNotDisturb ? Notification.DEFAULT_LIGHTS : Notification.DEFAULT_ALL)
                    .setContentIntent(pendingIntent);

            int notifyId = 0;
            try {
                // A numeric sender id becomes the notification id, so each sender's new
                // notification replaces its own earlier one. A null or non-numeric id leaves the
                // id at 0, which all such senders share.
                notifyId = Integer.valueOf(userId);
            }
            catch (Exception e){}

            NotificationManager notificationManager = (NotificationManager) App.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(notifyId, builder.build());

            // The timestamp is refreshed only after a full alert. The 24-hour window therefore
            // counts from the last notification that rang, not from the latest message.
            if (!doNotDisturb) PreferenceHelper.getInstance().putLong("chatNotDisturb" + userId, System.currentTimeMillis());
        }
    }
}
