/*
 * Robolectric test of NewTribeNotificationFragment against StubServer, on the same port as
 * LocalFragmentsTest. A chief account creates a tribe and a member account applies to join it.
 * With the chief made current again, the fragment must list one request naming the member, and
 * agreeing to it must empty the list. signUp changes the current AccountCenter each time it is
 * called, so the order of sign-ups and the explicit switch back to the chief decide whose
 * notifications the fragment loads. Asynchronous results are awaited by idling the main looper in
 * bounded polls.
 */
package com.dramevo.multiplayer.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.Tribe;
import com.dramevo.multiplayer.models.form.RegisterForm;
import com.dramevo.multiplayer.util.GameSettingUtils;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.ServerHost;
import com.dramevo.multiplayer.webapi.ServiceGenerator;
import com.dramevo.multiplayer.webapi.WebApi;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.dramevo.multiplayer.webapi.api.MultiplayerApi;
import com.dramevo.stubserver.StubServer;

import java.util.Collections;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A request to join the tribe is listed for the chief and leaves the list once agreed to. */
@RunWith(RobolectricTestRunner.class)
public class NewTribeNotificationFragmentTest {

    private static final int PORT = 18089;

    static {
        System.setProperty(ServerHost.PROPERTY, "http://127.0.0.1:" + PORT);
    }

    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        StubServer.start(PORT);
        // A fresh plain FragmentActivity for each test hosts the fragment and serves as the
        // context for saving the login.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * Registers the uid, logs in with platform=android, and saves the answer through
     * GameSettingUtils.saveUserJson, which must return 0. After that, AccountCenter.getObject() is
     * the newly logged-in account.
     */
    private AccountCenter signUp(String uid) throws Exception {
        ServiceGenerator.createService(MultiplayerApi.class).register(new RegisterForm(1, uid, null, null, null, uid, "pw")).execute();
        Request login = new Request.Builder().url(ServerHost.url("http://x/api/v1/login?platform=android"))
                .post(new FormBody.Builder().add("uid", uid).add("password", "pw").build()).build();
        assertEquals(0, GameSettingUtils.saveUserJson(activity, new OkHttpClient().newCall(login).execute().body().string()));
        return AccountCenter.getObject();
    }

    /**
     * Waits for an exact row count, polling every 5 ms for up to 5 seconds, then asserts it, so
     * both growing to 1 and shrinking to 0 can be awaited.
     */
    private void waitFor(ListView list, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (list.getAdapter().getCount() != count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertEquals(count, list.getAdapter().getCount());
    }

    @Test
    public void agreedRequestLeavesTheList() throws Exception {
        AccountCenter chief = signUp("chief");
        // A one-element array lets the anonymous callback write the id; 0 means it has not been
        // set yet, and onError leaves it at 0.
        final long[] tribeId = {0};
        WebApi.createTribe(activity, Collections.<String, Object>singletonMap("name", "Wolves"),
                new ApiCallback<HttpResponse<Tribe>>() {
                    @Override
                    public void onSuccess(HttpResponse<Tribe> response) {
                        tribeId[0] = response.getData().getId();
                    }

                    @Override
                    public void onError(String message) {
                    }
                });
        long end = System.currentTimeMillis() + 5000;
        // Polls until the tribe id arrives or 5 seconds pass.
        while (tribeId[0] == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        AccountCenter member = signUp("member");
        // The member applies with their own id and token, and code 1 is expected in the answer.
        assertEquals(1, ServiceGenerator.createService7(MultiplayerApi.class)
                .applyToClan(tribeId[0], member.getUserId(), member.getToken()).execute().body().getCode());
        // signUp("member") made the member current, so the chief is restored before the fragment
        // loads its notifications.
        AccountCenter.setObject(chief);

        NewTribeNotificationFragment fragment = new NewTribeNotificationFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = (ListView) fragment.getView().findViewById(R.id.lvTribeNotification);
        // The request loads asynchronously, so the test waits for exactly one row.
        waitFor(list, 1);
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertTrue(((TextView) row.findViewById(R.id.tvTribeNotificationMsg)).getText().toString().contains("member"));

        // Agreeing removes the request: the list drops to 0 rows, and
        // WebApiClient.getTribeNotifications(1) also returns none.
        row.findViewById(R.id.btnTribeNotificationAgree).performClick();
        waitFor(list, 0);
        assertEquals(0, WebApiClient.getTribeNotifications(1).size());
    }
}
