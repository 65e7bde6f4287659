package com.dramevo.multiplayer.util;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.cd.minecraft.mclauncher.R;

/**
 * Posts a plain notification (title and text) under the given id; a later one with the same id
 * replaces it.
 */
public class NotifyUtils {

    public static void sendNotify(Context context, int notifyId, String title, String content) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notifyId, builder.build());
    }
}
