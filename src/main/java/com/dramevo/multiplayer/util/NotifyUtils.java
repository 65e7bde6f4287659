/*
 * Each call builds the notification, builds a springboard intent that carries the same id, title
 * and text, wraps that intent in a PendingIntent and posts the result through the system
 * NotificationManager.
 */
package com.dramevo.multiplayer.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.activity.SpringboardActivity;

/**
 * Posts a plain notification (title and text) under the given id; a later one with the same id
 * replaces it. The id is also the springboard page (a SpringboardType) that a tap opens, titled
 * by the title and given the text as its string argument.
 */
public class NotifyUtils {

    public static void sendNotify(Context context, int notifyId, String title, String content) {
        // Auto-cancel removes the notification once it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true);
        Intent page = new Intent(context, SpringboardActivity.class)
                .putExtra(SpringboardActivity.SPRINGBOARD_TYPE, notifyId)
                .putExtra(SpringboardActivity.NICK_NAME, title)
                .putExtra(SpringboardActivity.STRING_PARAM, content);
        // Using notifyId as the request code keeps one PendingIntent per id; FLAG_UPDATE_CURRENT
        // swaps in the new extras when an id is reused, and FLAG_IMMUTABLE stops other apps from
        // changing the intent.
        builder.setContentIntent(PendingIntent.getActivity(context, notifyId, page,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notifyId, builder.build());
    }
}
