/*
 * Exercises the tribe pages against a local StubServer, using real accounts made through the app's
 * own register and login calls. The first test signs up a chief who creates a clan, then a second
 * user who searches for it, opens its info page in TemplateActivity and applies. Switching back to
 * the chief, it checks the request appears in the chief's notifications. The second test opens the
 * chief's own profile, follows its clan row and waits for the member list. Started activities are
 * never launched by Robolectric, so each recorded intent is replayed into a newly built
 * TemplateActivity.
 */
package com.dramevo.multiplayer.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.activity.UserInfoActivity;
import com.dramevo.multiplayer.data.account.TribeCenter;
import com.dramevo.multiplayer.data.sqlite.TribeMember;
import com.dramevo.multiplayer.models.form.RegisterForm;
import com.dramevo.multiplayer.template.TemplateActivity;
import com.dramevo.multiplayer.util.GameSettingUtils;
import com.dramevo.multiplayer.webapi.ServerHost;
import com.dramevo.multiplayer.webapi.ServiceGenerator;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A tribe found by search opens its info page, where a user without a tribe applies to join; a
 * profile's clan row opens the clan's page with its members.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dramevo.multiplayer.data.entity.tribeinfo")
public class TribeInfoFragmentTest {

    /**
     * Kept apart from the ports other test classes use, so their servers do not collide with this
     * one.
     */
    private static final int PORT = 18151;

    /** The server setting other tests' classes made, put back after each test. */
    private String otherServer;

    /**
     * A bare host activity: it holds SearchTribeFragment in the first test and is the context that
     * saveUserJson stores the login with.
     */
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        // Saved before overwriting; tearDown restores it only if it was non-null, so if none was
        // set, this class's address stays in place.
        otherServer = System.getProperty(ServerHost.PROPERTY);
        System.setProperty(ServerHost.PROPERTY, "http://127.0.0.1:" + PORT);
        StubServer.start(PORT);
        // Built after the property is set, so anything it creates sees this class's server.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        StubServer.stop();
        if (otherServer != null) {
            System.setProperty(ServerHost.PROPERTY, otherServer);
        }
    }

    /**
     * Registers through the Retrofit service, then logs in with a raw OkHttp form POST and stores
     * the returned user JSON, asserting saveUserJson returns 0. Each call replaces the signed-in
     * account, so the user from the latest call is the current one and is the one returned.
     */
    private AccountCenter signUp(String uid) throws Exception {
        ServiceGenerator.createService(MultiplayerApi.class).register(new RegisterForm(1, uid, null, null, null, uid, "pw")).execute();
        // The path is resolved through ServerHost.url, so the login goes to the server configured
        // above.
        Request login = new Request.Builder().url(ServerHost.url("http://x/api/v1/login?platform=android"))
                .post(new FormBody.Builder().add("uid", uid).add("password", "pw").build()).build();
        assertEquals(0, GameSettingUtils.saveUserJson(activity, new OkHttpClient().newCall(login).execute().body().string()));
        return AccountCenter.getObject();
    }

    /**
     * Runs the tasks queued on the main looper, then sleeps 5 ms so background network threads can
     * post their results for the next pass.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(5);
    }

    @Test
    public void appliesFromSearchAndTheChiefSeesTheRequest() throws Exception {
        AccountCenter chief = signUp("chief");
        // createService7 takes the account's id and token explicitly, so the clan is created by
        // the chief.
        ServiceGenerator.createService7(MultiplayerApi.class).createClan(Collections.<String, Object>singletonMap("name", "Wolves"),
                chief.getUserId(), chief.getToken()).execute();
        // The joiner becomes the signed-in account for the rest of the test.
        signUp("joiner");
        // Clearing the cached tribe makes the joiner a user without a tribe, which the info page
        // needs before it shows the apply button.
        TribeCenter.shareInstance().setTribe(null);

        SearchTribeFragment search = new SearchTribeFragment();
        // commitNow attaches the fragment synchronously, so getView() is non-null on the next
        // line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, search).commitNow();
        ((EditText) search.getView().findViewById(R.id.etSearch)).setText("Wolv");
        search.getView().findViewById(R.id.btnSearch).performClick();
        ListView list = (ListView) search.getView().findViewById(R.id.lvTribe);
        long end = System.currentTimeMillis() + 5000;
        while (list.getAdapter().getCount() == 0 && System.currentTimeMillis() < end) {
            idle();
        }
        // A null view and id 0 are enough to fire the list's item listener for row 0.
        list.performItemClick(null, 0, 0);
        // The tap only records a started intent; it has to be a TemplateActivity, which is then
        // built from the same intent.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(TemplateActivity.class.getName(), open.getComponent().getClassName());

        Activity page = Robolectric.buildActivity(TemplateActivity.class, open).setup().get();
        View apply = page.findViewById(R.id.btnTribeApply);
        end = System.currentTimeMillis() + 5000;
        // The apply button becomes visible once the info has loaded for a user without a tribe, so
        // the name check below runs on loaded data.
        while (apply.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            idle();
        }
        assertEquals("Wolves", ((TextView) page.findViewById(R.id.tvTribeName)).getText().toString());
        apply.performClick();
        end = System.currentTimeMillis() + 5000;
        // Waits for any toast; the assertion then requires it to be the "apply sent" text.
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            idle();
        }
        assertEquals(page.getString(R.string.tribe_apply_sent), ShadowToast.getTextOfLatestToast());

        // Makes the chief the current account again, so the notification call runs as the chief.
        AccountCenter.setObject(chief);
        // This call runs synchronously, and the request from the joiner is expected first in the
        // list returned for 1.
        assertEquals("joiner", WebApiClient.getTribeNotifications(1).get(0).getNickName());
    }

    @Test
    public void ownProfileClanRowOpensTheClanWithItsMembers() throws Exception {
        AccountCenter chief = signUp("chief");
        // the clan tab keeps the user's own clan, whose members its page lists
        TribeCenter.shareInstance().setTribe(ServiceGenerator.createService7(MultiplayerApi.class).createClan(
                Collections.<String, Object>singletonMap("name", "Wolves"), chief.getUserId(), chief.getToken()).execute().body().getData());
        // The same id as both user and target makes this the chief's own profile; both values go
        // in as strings.
        Bundle ids = new Bundle();
        ids.putString("userId", chief.getUserId() + "");
        ids.putString("targetId", chief.getUserId() + "");
        Activity profile = Robolectric.buildActivity(UserInfoActivity.class, new Intent().putExtra(UserInfoActivity.PARAMS, ids)).setup().get();
        TextView clan = (TextView) profile.findViewById(R.id.tvTribeName);
        long end = System.currentTimeMillis() + 5000;
        // The clan row is filled asynchronously, and its link needs the loaded clan before it can
        // be followed.
        while (!"Wolves".equals(clan.getText().toString()) && System.currentTimeMillis() < end) {
            idle();
        }
        profile.findViewById(R.id.llGotoTribeInfo).performClick();
        // The clan row's tap only records the intent; it is replayed into a TemplateActivity that
        // shows the clan.
        Activity page = Robolectric.buildActivity(TemplateActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        ListView members = (ListView) page.findViewById(R.id.lvTribeMember);
        end = System.currentTimeMillis() + 5000;
        while (members.getAdapter().getCount() == 0 && System.currentTimeMillis() < end) {
            idle();
        }
        // The chief, as the clan's creator, is expected as its first member.
        assertEquals("chief", ((TribeMember) members.getAdapter().getItem(0)).getNickName());
    }
}
