/*
 * Points ServerHost at a StubServer on a fixed port through a system property set in the static
 * initializer, so the loaders' calls through ServiceGenerator reach it. Each test starts the
 * server, builds a real Activity as the loaders' context and calls doInBackground directly.
 * Account state lives in the AccountCenter instance returned by NewInstance, which the tests seed
 * and then inspect.
 */
package com.dramevo.multiplayer.data.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.models.form.RegisterForm;
import com.dramevo.multiplayer.util.GameSettingUtils;
import com.dramevo.multiplayer.util.PreferenceHelper;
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

/**
 * The loaders the home screen starts: the own profile is fetched and saved into the account
 * (nobody signed in means no fetch), and the emergency settings are kept in the preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeStartupLoadersTest {

    /**
     * Fixed because the property naming the server is set before any test starts it, so the port
     * cannot be picked at run time.
     */
    private static final int PORT = 18089;

    static {
        // The static block runs when the class loads, before setUp or any test reads
        // ServerHost.PROPERTY.
        System.setProperty(ServerHost.PROPERTY, "http://127.0.0.1:" + PORT);
    }

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        StubServer.start(PORT);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void copiesTheServerProfileIntoTheAccount() throws Exception {
        // Registers mia1 with nickname Mia through the app's own API, then logs in with a form
        // post to get the user JSON that saveUserJson stores.
        ServiceGenerator.createService(MultiplayerApi.class).register(new RegisterForm(1, "mia1", null, null, null, "Mia", "pw")).execute();
        Request login = new Request.Builder().url(ServerHost.url("http://x/api/v1/login?platform=android"))
                .post(new FormBody.Builder().add("uid", "mia1").add("password", "pw").build()).build();
        String json = new OkHttpClient().newCall(login).execute().body().string();
        // saveUserJson returning 0 is taken as the user being saved. The nickname is then
        // overwritten with stale, so the later checks pass only if LoadMeInfo fetches the profile
        // again.
        assertEquals(0, GameSettingUtils.saveUserJson(activity, json));
        AccountCenter.NewInstance().setNickName("stale");

        // doInBackground returns true and puts Mia in memory. loadUserInfo then reloads from
        // storage, and seeing Mia again shows the profile was saved as well.
        assertTrue(new LoadMeInfo(activity).doInBackground());
        assertEquals("Mia", AccountCenter.NewInstance().getNickName());
        AccountCenter.loadUserInfo(activity);
        assertEquals("Mia", AccountCenter.NewInstance().getNickName());
    }

    @Test
    public void signedOutFetchesNothing() {
        // User id 0 counts as nobody signed in, so doInBackground returns false and leaves the
        // nickname untouched.
        AccountCenter.NewInstance().setUserId(0L);
        AccountCenter.NewInstance().setNickName("guest");
        assertFalse(new LoadMeInfo(activity).doInBackground());
        assertEquals("guest", AccountCenter.NewInstance().getNickName());
    }

    @Test
    public void emergencySettingsAreKeptInThePreferences() {
        // The key starts unset, and after the task runs it holds {}, the body the server serves
        // for these settings.
        assertNull(PreferenceHelper.getInstance().getString("AppEmergenciesMechanism", null));
        assertNotNull(new LoadAppEmergenciesMechanismTask(activity).doInBackground());
        assertEquals("{}", PreferenceHelper.getInstance().getString("AppEmergenciesMechanism", null));
    }
}
