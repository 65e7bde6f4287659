/*
 * Stand-in for the Umeng push SDK's com.umeng.message.UmengMessageHandler (not served): takes each
 * arriving push. A custom message goes to dealWithCustomMessage(); a notification is built by
 * getNotification() (a plain one when that gives none) and posted.
 */
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    private static int notificationId = 1000;

    public void handleMessage(Context context, UMessage msg) {
        if (UMessage.DISPLAY_TYPE_CUSTOM.equals(msg.display_type)) {
            dealWithCustomMessage(context, msg);
        } else {
            dealWithNotificationMessage(context, msg);
        }
    }

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    public void dealWithNotificationMessage(Context context, UMessage msg) {
        Notification notification = getNotification(context, msg);
        if (notification == null) {
            notification = new Notification.Builder(context)
                    .setSmallIcon(context.getApplicationInfo().icon)
                    .setContentTitle(msg.title)
                    .setContentText(msg.text)
                    .setTicker(msg.ticker)
                    .setAutoCancel(true)
                    .build();
        }
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationId++, notification);
    }

    public Notification getNotification(Context context, UMessage msg) {
        return null;
    }
}
