/*
 * Tests the app's push handling by sending the broadcasts that Umeng and Rong push deliver to the
 * app, then reading the resulting broadcasts and notifications from Robolectric's shadows. Before
 * each test PlatformSdk is released and created again on the current application, and after it is
 * released once more. Each test sends one message and idles the main looper so receivers run
 * before anything is checked.
 */
package com.dramevo.multiplayer.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dramevo.multiplayer.PlatformSdk;
import com.dramevo.multiplayer.data.entity.WeChatPayResult;
import com.umeng.message.PushAgent;

import io.rong.imlib.model.Conversation;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UmengPushReceiverTest {
    private Application app;

    @Before
    public void registerPush() {
        app = RuntimeEnvironment.getApplication();
        // An instance left by an earlier test holds that test's application: start afresh.
        PlatformSdk.getInstance().release();
        // Recreates the instance bound to this test's application; idling runs whatever it posted
        // to the main looper.
        PlatformSdk.getInstance();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void releasePlatform() {
        // Releasing after each test stops the next test from finding an instance tied to this
        // application.
        PlatformSdk.getInstance().release();
    }

    private void push(String json) {
        // The push body goes as JSON under PushAgent's body extra, limited to the app's own
        // package, and idling delivers it before returning.
        app.sendBroadcast(new Intent(PushAgent.getMessageAction(app)).setPackage(app.getPackageName()).putExtra(PushAgent.EXTRA_BODY, json));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent broadcast(String action) {
        // Returns the first broadcast the application sent with the given action, or null if none
        // matches.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction()))
                return intent;
        }
        return null;
    }

    @Test
    public void paySuccessPushBecomesThePayResultBroadcasts() {
        // The custom field is itself a JSON string, so its quotes are escaped a second time; it
        // carries messageType pay_success and data vip.month.
        push("{\"display_type\":\"custom\",\"body\":{\"custom\":\"{\\\"messageType\\\":\\\"pay_success\\\",\\\"data\\\":\\\"vip.month\\\"}\"}}");

        assertNotNull(broadcast("com.cd.minecraft.mclauncher.action.pay.success"));
        // A pay_success push also produces a WeChat pay result broadcast whose extData holds the
        // push's data, here vip.month.
        WeChatPayResult result = (WeChatPayResult) broadcast("com.cd.minecraft.mclauncheraction.we.chat.pay").getSerializableExtra("pay.result.we.chat");
        assertEquals("vip.month", result.extData);
    }

    @Test
    public void notificationPushIsPostedWithItsText() {
        // A notification-type push carries its title and text in the body, and the posted
        // notification must show that text.
        push("{\"display_type\":\"notification\",\"body\":{\"title\":\"News\",\"text\":\"Server maintenance at 8\"}}");

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Server maintenance at 8", shadowOf(notification).getContentText().toString());
    }

    @Test
    public void offlineChatPushIsPostedWithItsText() {
        // A private-conversation text message from sender 7, sent to the Rong receiver's arrival
        // action.
        PushNotificationMessage message = new PushNotificationMessage(Conversation.ConversationType.PRIVATE, "7", "7", "RC:TxtMsg", "Ann: hello", null, 0L);
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_MESSAGE_ARRIVED).setPackage(app.getPackageName()).putExtra(PushMessageReceiver.EXTRA_MESSAGE, message));
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The offline chat message must be posted as a notification showing its push text.
        assertEquals("Ann: hello", shadowOf(shadowOf(manager).getAllNotifications().get(0)).getContentText().toString());
    }
}
