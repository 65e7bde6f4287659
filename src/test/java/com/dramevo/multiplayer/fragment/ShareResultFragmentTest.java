/*
 * Signs up and logs in a user on a StubServer and stores the login reply through GameSettingUtils.
 * It then shows ShareResultFragment for a room id and waits for its message to read as offline.
 * Pressing btnSure must close the dialog without starting any activity. The static block fixes
 * ServerHost's address before any client is built, and setUp and tearDown start and stop the
 * server around the test.
 */
package com.dramevo.multiplayer.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.models.form.RegisterForm;
import com.dramevo.multiplayer.util.GameSettingUtils;
import com.dramevo.multiplayer.webapi.ServerHost;
import com.dramevo.multiplayer.webapi.ServiceGenerator;
import com.dramevo.multiplayer.webapi.api.MultiplayerApi;
import com.dramevo.stubserver.StubServer;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A shared room that is not online is reported so, and joining then enters nothing. */
@RunWith(RobolectricTestRunner.class)
public class ShareResultFragmentTest {

    /**
     * The ServerHost property below is built from this value, so the two always agree.
     */
    private static final int PORT = 18089;

    static {
        System.setProperty(ServerHost.PROPERTY, "http://127.0.0.1:" + PORT);
    }

    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        StubServer.start(PORT);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void sharedRoomNotOnlineIsReportedAndNotJoined() throws Exception {
        ServiceGenerator.createService(MultiplayerApi.class).register(new RegisterForm(1, "ned1", null, null, null, "Ned", "pw")).execute();
        Request login = new Request.Builder().url(ServerHost.url("http://x/api/v1/login?platform=android"))
                .post(new FormBody.Builder().add("uid", "ned1").add("password", "pw").build()).build();
        // A return of 0 from saveUserJson is taken as success. The login URL adds platform=android
        // to the query.
        assertEquals(0, GameSettingUtils.saveUserJson(activity, new OkHttpClient().newCall(login).execute().body().string()));

        // No room is created on the server beforehand, so this id has nothing online behind it.
        ShareResultFragment dialog = ShareResultFragment.newInstance("424242", null);
        dialog.show(activity.getSupportFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();
        TextView msg = (TextView) dialog.getView().findViewById(R.id.tvMsg);
        String offline = activity.getString(R.string.chat_invite_online_room_offline_or_not_exist);
        // The status arrives off the main thread, so this polls for up to 5 seconds, idling the
        // looper every 5 ms. If time runs out, the assertEquals after the loop reports the last
        // text shown.
        long end = System.currentTimeMillis() + 5000;
        while (!offline.equals(msg.getText().toString()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertEquals(offline, msg.getText().toString());

        dialog.getView().findViewById(R.id.btnSure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After btnSure the dialog is no longer added, and nothing was started from the activity.
        assertFalse(dialog.isAdded());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
