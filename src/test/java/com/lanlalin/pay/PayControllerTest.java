/*
 * Starts StubServer once for the class and signs a user in over plain HTTP. It then asks
 * PayController.getInstance().requestWxPay for an order and drains the main looper until the pay
 * broadcast is sent. The checks cover the dialog shown after the attempt: its message is the
 * pay_order_cancel text, and pressing its button finishes the activity with RESULT_CANCELED.
 */
package com.lanlalin.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.models.form.RegisterForm;
import com.dramevo.multiplayer.webapi.ServerHost;
import com.dramevo.stubserver.StubServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * instrumentedPackages makes Robolectric load the com.lanlalin.pay classes through its
 * instrumenting class loader.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.lanlalin.pay")
public class PayControllerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // StubServer.start returns the port it bound, and that port becomes the server address for
        // every ServerHost.url call.
        System.setProperty(ServerHost.PROPERTY, "http://127.0.0.1:" + StubServer.start(StubServer.DEFAULT_PORT));
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /**
     * Registers with a JSON body and logs in with a form POST. The login JSON is parsed straight
     * into AccountCenter and becomes the current account. The nanoTime suffix keeps each uid new.
     */
    private static void signUp() throws Exception {
        okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
        String uid = "payer" + System.nanoTime();
        client.newCall(new okhttp3.Request.Builder().url(ServerHost.url("http://x/api/v1/register"))
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"),
                        new Gson().toJson(new RegisterForm(1, uid, null, null, null, "Payer", "pw")))).build()).execute().close();
        okhttp3.Response login = client.newCall(new okhttp3.Request.Builder().url(ServerHost.url("http://x/api/v1/login?platform=android"))
                .post(new okhttp3.FormBody.Builder().add("uid", uid).add("password", "pw").build()).build()).execute();
        JsonObject user = new JsonParser().parse(login.body().string()).getAsJsonObject();
        AccountCenter.setObject(new Gson().fromJson(user, AccountCenter.class));
    }

    /**
     * Returns the first broadcast sent with this action, or null if none was sent.
     */
    private static Intent broadcast(Application app, String action) {
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction()))
                return intent;
        }
        return null;
    }

    @Test
    public void alipayAttemptEndsUnpaidAndTheAppSaysSo() throws Exception {
        signUp();
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        PayController.getInstance().requestWxPay(activity, AccountCenter.NewInstance().getUserId(), "vip.month");
        // Waits up to 200 rounds of 25 ms, about 5 seconds, for the pay broadcast.
        for (int i = 0; i < 200 && broadcast(app, "com.cd.minecraft.mclauncheraction.pay") == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // One more drain runs whatever was posted alongside the broadcast, such as showing the
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(broadcast(app, "com.cd.minecraft.mclauncheraction.pay"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.pay_order_cancel), ((TextView) dialog.findViewById(R.id.tvMsg)).getText().toString());

        // The dialog's confirm button is what finishes the activity and sets its cancelled result.
        dialog.findViewById(R.id.btnSure).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
