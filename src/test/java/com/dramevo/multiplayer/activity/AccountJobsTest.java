/*
 * Exercises account flows of AccountActivity and HomeActivity against StubServer on port 18110:
 * form registration and sign-in, avatar upload, guest creation, logout from the me page, and
 * buying energy. setUp starts the server and clears AccountCenter and VisitorCenter, so each test
 * starts signed out with no guest. The helpers are shared across tests, and expect the server to
 * be up before any activity is built.
 */
package com.dramevo.multiplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.fragment.MeFragment;
import com.dramevo.multiplayer.models.User;
import com.dramevo.multiplayer.models.form.RegisterForm;
import com.dramevo.multiplayer.util.PhotoUtils;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.ServerHost;
import com.dramevo.multiplayer.webapi.WebApi;
import com.dramevo.stubserver.StubServer;
import com.dramevo.visitor.data.VisitorCenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import io.rong.imlib.RongIMClient;

/**
 * The account jobs against the stand-in server: guest start, sign-in with the chat account, log
 * out. The Config gives the class a sandbox of its own, so ServerHost reads this class's port.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dramevo.visitor")
public class AccountJobsTest {

    static final int PORT = 18110;

    static {
        // The static block runs when the class loads, before the first setUp, so ServerHost sees
        // this class's port.
        System.setProperty(ServerHost.PROPERTY, "http://127.0.0.1:" + PORT);
    }

    @Before
    public void setUp() throws Exception {
        StubServer.start(PORT);
        AccountCenter.setObject(null);
        VisitorCenter.setMe(null);
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * Like idleUntil elsewhere, but it runs only tasks already due on the main looper, without
     * moving its clock. It sleeps 5 ms per round and gives up after 5 seconds with a failed
     * assert.
     */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(condition.call());
    }

    static HomeActivity startHome(Intent intent) {
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    /**
     * The idle() lets the tab switch commit its fragment before MeFragment is searched for among
     * the attached fragments.
     */
    static View mePage(HomeActivity home) {
        home.findViewById(R.id.rbMe).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (android.support.v4.app.Fragment page : home.getSupportFragmentManager().getFragments()) {
            if (page instanceof MeFragment) {
                return page.getView();
            }
        }
        throw new AssertionError("no me page");
    }

    /**
     * Registers through WebApi rather than the form. The success callback only sets id[0] to 1, so
     * the returned value is a done flag, not the user's id. The one-element array lets the
     * anonymous callback write a local. An error leaves it 0, and waitUntil fails after 5 seconds.
     */
    static long register(Activity context, String name) throws Exception {
        final long[] id = {0};
        WebApi.registerUser(context, 0, name, null, new RegisterForm(1, name, null, "", "2000-01-01", name.toUpperCase(), "pw"), new ApiCallback<User>() {
            @Override
            public void onSuccess(User user) {
                id[0] = 1;
            }

            @Override
            public void onError(String message) {
            }
        });
        waitUntil(() -> id[0] != 0);
        return id[0];
    }

    @Test
    public void registerThenLoginAfterAnEmptyFieldReachesTheSignedInMePageWithTheImConnected() throws Exception {
        AccountActivity register = Robolectric.buildActivity(AccountActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.etUserName)).setText("bea");
        ((EditText) register.findViewById(R.id.etPassword)).setText("pw");
        // Registering takes two steps: btnRegister moves on to the nickname field, and btnSure
        // submits. The activity finishing marks success.
        register.findViewById(R.id.btnRegister).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) register.findViewById(R.id.etNickName)).setText("Beatrix");
        register.findViewById(R.id.btnSure).performClick();
        waitUntil(register::isFinishing);

        // The logout extra opens the sign-in screen, built with create() only. A login with the
        // password field empty must show the account_input_empty toast and leave nobody signed in.
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class,
                new Intent().putExtra("logout", true)).create().get();
        ((EditText) account.findViewById(R.id.etUserName)).setText("bea");
        account.findViewById(R.id.btnLogin).performClick();
        assertEquals(account.getString(R.string.account_input_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(AccountCenter.isLogin());

        ((EditText) account.findViewById(R.id.etPassword)).setText("pw");
        account.findViewById(R.id.btnLogin).performClick();
        waitUntil(account::isFinishing);
        assertEquals("app", AccountCenter.NewInstance().getPlatform());

        // The intent started after login opens home, which is expected to connect the IM as the
        // same user id the account holds.
        HomeActivity home = startHome(shadowOf(account).getNextStartedActivity());
        final String userId = String.valueOf(AccountCenter.NewInstance().getUserId());
        waitUntil(() -> userId.equals(RongIMClient.getInstance().getCurrentUserId()));
        View me = mePage(home);
        assertEquals("Beatrix", ((TextView) me.findViewById(R.id.tvName)).getText().toString());
        assertEquals(View.VISIBLE, me.findViewById(R.id.rlLogout).getVisibility());
    }

    @Test
    public void avatarChosenOnRegisteringIsUploadedToTheFileStore() throws Exception {
        AccountActivity register = Robolectric.buildActivity(AccountActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.etUserName)).setText("cora");
        ((EditText) register.findViewById(R.id.etPassword)).setText("pw");
        register.findViewById(R.id.btnRegister).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) register.findViewById(R.id.etNickName)).setText("Cora");
        // the crop's result: the picked avatar written to its file
        PhotoUtils.ICON_FILE.getParentFile().mkdirs();
        java.io.FileOutputStream png = new java.io.FileOutputStream(PhotoUtils.ICON_FILE);
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        png.close();
        register.getSupportFragmentManager().findFragmentById(R.id.flRegister).onActivityResult(2, Activity.RESULT_OK, null);
        register.findViewById(R.id.btnSure).performClick();
        waitUntil(register::isFinishing);

        // The stored picture URL must end with ICON_KEY. Fetching it through ServerHost.url must
        // return as many bytes as the file that was written.
        String picUrl = AccountCenter.NewInstance().getPicUrl();
        assertTrue(picUrl.endsWith("/" + PhotoUtils.ICON_KEY));
        okhttp3.Response avatar = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(ServerHost.url(picUrl)).build()).execute();
        assertEquals(PhotoUtils.ICON_FILE.length(), avatar.body().bytes().length);
    }

    @Test
    public void startWithNobodySignedInMakesAGuestConnectedToTheIm() throws Exception {
        startHome(new Intent());
        // With no account, home creates a guest; the test waits for both the saved guest info and
        // the IM connection under the guest's id.
        waitUntil(() -> VisitorCenter.loadGuestInfo() != null && RongIMClient.getInstance().getCurrentUserId() != null);
        VisitorCenter guest = VisitorCenter.loadGuestInfo();
        assertNotEquals(0L, guest.getUserId());
        assertEquals(String.valueOf(guest.getUserId()), RongIMClient.getInstance().getCurrentUserId());
    }

    @Test
    public void logoutRedrawsTheMePageSignedOutAndOpensTheAccountScreen() throws Exception {
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).create().get();
        register(account, "cid");
        ((EditText) account.findViewById(R.id.etUserName)).setText("cid");
        ((EditText) account.findViewById(R.id.etPassword)).setText("pw");
        account.findViewById(R.id.btnLogin).performClick();
        waitUntil(account::isFinishing);
        HomeActivity home = startHome(new Intent());
        View me = mePage(home);
        assertEquals(View.VISIBLE, me.findViewById(R.id.rlLogout).getVisibility());

        me.findViewById(R.id.rlLogout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the dialog whose message is logoutAccount is confirmed; any other shown dialog is
        // left alone.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = (TextView) dialog.findViewById(R.id.tvMsg);
            if (message != null && home.getString(R.string.logoutAccount).equals(message.getText().toString())) {
                dialog.findViewById(R.id.btnSure).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(AccountCenter.isLogin());
        // Signed out, the user-id line shows the userId string with an empty argument, and the
        // logout row is gone.
        assertEquals(home.getString(R.string.userId, ""), ((TextView) me.findViewById(R.id.tvUserId)).getText().toString());
        assertEquals(View.GONE, me.findViewById(R.id.rlLogout).getVisibility());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("logout", false));
    }

    @Test
    public void energyBoughtWithDiamondsOnTheMePageUntilTooFew() throws Exception {
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).create().get();
        register(account, "dora");
        ((EditText) account.findViewById(R.id.etUserName)).setText("dora");
        ((EditText) account.findViewById(R.id.etPassword)).setText("pw");
        account.findViewById(R.id.btnLogin).performClick();
        waitUntil(account::isFinishing);
        final View me = mePage(startHome(new Intent()));
        final TextView energy = (TextView) me.findViewById(R.id.tvEnergyValue);
        // A newly registered account shows 30/100 energy once the page has loaded it from the
        // server.
        waitUntil(() -> "30/100".equals(energy.getText().toString()));

        // 100 start diamonds; the first purchase costs 20, the second 40, the third 80: too few
        String[] said = {"Purchase complete", "Purchase complete", "diamonds not enough"};
        // The diamond balance after each attempt: 100-20=80, then 80-40=40, and the third attempt,
        // needing 80, leaves the balance at 40.
        String[] diamonds = {"80", "40", "40"};
        for (int i = 0; i < said.length; i++) {
            // The toast record is reset so that waitUntil waits for this attempt's toast, not the
            // previous one.
            ShadowToast.reset();
            me.findViewById(R.id.ivAddStamina).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
            waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(said[i], ShadowToast.getTextOfLatestToast());
            assertEquals(diamonds[i], ((TextView) me.findViewById(R.id.tvDiamondValue)).getText().toString());
        }
        // After the two successful purchases energy stands at 100/100, and the account object
        // holds the same 40 diamonds the page shows.
        assertEquals("100/100", energy.getText().toString());
        assertEquals(40L, AccountCenter.NewInstance().getDiamonds());
    }
}
