/*
 * Tests the VIP skins page against a local StubServer that lives for the whole class. login
 * registers a user and logs in, then stores an account built from the returned id and token with a
 * chosen VIP level. open launches the page through TemplateUtils and replays the recorded intent.
 * One test picks a skin above the level and follows the dialog to VipActivity. Another picks a
 * skin within the level, waits for the page to close and checks the profile shows the VIP
 * background. A third taps a picture and finds the detail dialog fragment.
 */
package com.dramevo.multiplayer.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.activity.UserInfoActivity;
import com.dramevo.multiplayer.activity.VipActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.models.form.RegisterForm;
import com.dramevo.multiplayer.template.TemplateActivity;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.webapi.ServerHost;
import com.dramevo.multiplayer.webapi.ServiceGenerator;
import com.dramevo.multiplayer.webapi.api.MultiplayerApi;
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
import org.robolectric.shadows.ShadowDialog;

/**
 * The VIP skins page: a skin above the account's VIP level offers the VIP page, else it is used
 * and the stand-in keeps it for the profile.
 */
@RunWith(RobolectricTestRunner.class)
public class VipSkinFragmentTest {

    static {
        // A server address set by an earlier class is reused as is, and the default is set only
        // when none exists.
        if (System.getProperty(ServerHost.PROPERTY) == null) {
            System.setProperty(ServerHost.PROPERTY, "http://127.0.0.1:18095");
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        String server = System.getProperty(ServerHost.PROPERTY);
        StubServer.start(Integer.parseInt(server.substring(server.lastIndexOf(':') + 1)));
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /** Registers and logs in a user on the stand-in server with the given VIP level. */
    private static void login(String uid, int vip) throws Exception {
        // Registration goes through the Retrofit API; the login below uses a raw request so its
        // JSON can be read directly.
        MultiplayerApi userApi = ServiceGenerator.createService(MultiplayerApi.class);
        userApi.register(new RegisterForm(1, uid, null, null, null, uid, "pw")).execute();
        okhttp3.Request raw = new okhttp3.Request.Builder().url(ServerHost.url("http://x/api/v1/login"))
                .post(new okhttp3.FormBody.Builder().add("uid", uid).add("password", "pw").build()).build();
        // userId and token are read from the login JSON; a reply lacking either fails here before
        // any page opens.
        JsonObject user = new JsonParser().parse(new okhttp3.OkHttpClient().newCall(raw).execute().body().string()).getAsJsonObject();
        // The account is stored from a hand-built JSON, so the VIP level comes from the argument
        // and not from the login reply.
        AccountCenter.setObject(new Gson().fromJson("{\"userId\":" + user.get("userId").getAsLong() + ",\"token\":\""
                + user.get("token").getAsString() + "\",\"vip\":" + vip + "}", AccountCenter.class), App.getInstance());
    }

    private static TemplateActivity open() {
        // A throwaway caller activity, needed only to record the intent that startTemplate sends.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        TemplateUtils.startTemplate(caller, VipSkinFragment.class, "title");
        // The recorded intent carries the fragment class and title, and TemplateActivity is built
        // from it.
        return Robolectric.buildActivity(TemplateActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    private static VipSkinFragment fragment(TemplateActivity page) {
        // TemplateActivity holds the page's fragment in flTemplateContent.
        return (VipSkinFragment) page.getSupportFragmentManager().findFragmentById(R.id.flTemplateContent);
    }

    @Test
    public void skinAboveTheVipLevelOffersTheVipPage() throws Exception {
        login("low", 0);
        TemplateActivity page = open();
        // The account's level is 0, so the skin "s9" at 3 is above it and a dialog is shown
        // instead of using the skin.
        fragment(page).onButtonClick(new Button(page), "s9", 3);
        // The dialog's confirm button must start VipActivity while the skins page itself stays
        // open.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSure).performClick();
        assertEquals(VipActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!page.isFinishing());
    }

    @Test
    public void skinWithinTheVipLevelIsUsedAndShownOnTheProfile() throws Exception {
        login("high", 3);
        TemplateActivity page = open();
        // Level 3 covers the skin "2" at 3, so it is used and the page is expected to close once
        // the server confirms.
        fragment(page).onButtonClick(new Button(page), "2", 3);
        // Up to 500 passes of 10 ms, about 5 seconds, for the page to finish.
        for (int i = 0; i < 500 && !page.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(page.isFinishing());

        Bundle params = new Bundle();
        // Own profile: the current account's id as both viewer and target.
        params.putString("userId", String.valueOf(AccountCenter.NewInstance().getUserId()));
        params.putString("targetId", String.valueOf(AccountCenter.NewInstance().getUserId()));
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, new Intent().putExtra(UserInfoActivity.PARAMS, params)).setup().get();
        TextView name = (TextView) profile.findViewById(R.id.tvName);
        // The name arrives asynchronously; waiting for it ensures the profile has loaded before
        // the VIP background is checked.
        for (int i = 0; i < 500 && !"high".equals(name.getText().toString()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("high", name.getText().toString());
        // The VIP background shows on the profile once the skin has been used.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.ivVipBg).getVisibility());
    }

    @Test
    public void pictureTapShowsTheSkinDetail() throws Exception {
        login("viewer", 0);
        TemplateActivity page = open();
        VipSkinFragment skins = fragment(page);
        skins.onImageClick("http://127.0.0.1/detail.png");
        // Commits the pending child transaction, so the dialog fragment can be found by its tag at
        // once.
        skins.getChildFragmentManager().executePendingTransactions();
        assertNotNull(skins.getChildFragmentManager().findFragmentByTag("skinDetailDialogFragment"));
    }
}
