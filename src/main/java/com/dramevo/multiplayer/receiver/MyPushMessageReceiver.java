/*
 * Receives Rong push notifications: an arriving notification is only logged as JSON, and a click
 * opens HomeActivity on page 2.
 */
package com.dramevo.multiplayer.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.activity.HomeActivity;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class MyPushMessageReceiver extends PushMessageReceiver {

    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage pushNotificationMessage) {
        Log.e("MyPushMessageReceiver", " onNotificationMessageArrived " + new Gson().toJson(pushNotificationMessage));
        // Returning false means the arrival is not marked as handled here.
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage pushNotificationMessage) {
        Log.e("MyPushMessageReceiver", " onNotificationMessageClicked " + new Gson().toJson(pushNotificationMessage));

        /**进入应用首页*/
        Intent notificationIntent = new Intent(App.getContext(), HomeActivity.class);
        // Uses the same page as the chat notification click in MyNoticeMessageReceiver; NEW_TASK
        // is needed because the activity is started from a receiver.
        notificationIntent.putExtra("openPage", 2);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(notificationIntent);
        // Returning true reports the click as handled by this receiver.
        return true;
    }


}
