/*
 * Drives a whole sign-in against a local StubServer. A user is registered through WebApi, then the
 * account screen's fields are filled and its login button is clicked. The test checks
 * AccountCenter's signed-in state and the intent that leads to the home screen, then uses that
 * intent to build the home screen at 1080x1920 and clicks each of its five tabs in turn. Replies
 * arrive off the main thread, so every wait pumps the main looper until a flag or state changes or
 * five seconds pass.
 */
package com.dramevo.multiplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.models.User;
import com.dramevo.multiplayer.models.form.RegisterForm;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.ServerHost;
import com.dramevo.multiplayer.webapi.WebApi;
import com.dramevo.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Signing in on the account screen against the stand-in server. The Config gives the test a sandbox
 * of its own, so ServerHost reads the stand-in's address even when earlier tests loaded it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dramevo.multiplayer.models.form")
public class AccountLoginTest {

    /**
     * The property set below and the server started in setUp must use the same port.
     */
    static final int PORT = 18089;

    static {
        // A static initializer sets the address before any test method runs, so it is in place
        // before ServerHost is first read in this class's sandbox.
        System.setProperty(ServerHost.PROPERTY, "http://127.0.0.1:" + PORT);
    }

    @Before
    public void setUp() throws Exception {
        // A fresh server runs for each test, and tearDown stops it so the next start can bind the
        // same port again.
        StubServer.start(PORT);
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * Polls done[0], a one-element array so that an anonymous callback can set it. Each round runs
     * pending main-looper tasks and sleeps 5 ms. After 5000 ms it returns even when the flag is
     * still false, leaving the caller's assert to report the timeout.
     */
    private static void waitFor(boolean[] done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void registeredUserSignsInAndGoesHome() throws Exception {
        // The logout extra makes the screen start signed out, so the login typed below really goes
        // through the server.
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class,
                new Intent().putExtra("logout", true)).create().get();
        final boolean[] registered = {false};
        // Registers ann with password pw and nickname Ann directly through WebApi. onError leaves
        // the flag false, so a failed registration surfaces at the assertTrue after the wait runs
        // out.
        WebApi.registerUser(account, 0, "ann", null, new RegisterForm(1, "ann", null, "", "2000-01-01", "Ann", "pw"), new ApiCallback<User>() {
            @Override
            public void onSuccess(User user) {
                registered[0] = true;
            }

            @Override
            public void onError(String message) {
            }
        });
        waitFor(registered);
        assertTrue(registered[0]);

        ((EditText) account.findViewById(R.id.etUserName)).setText("ann");
        ((EditText) account.findViewById(R.id.etPassword)).setText("pw");
        // The loop below takes the account screen finishing as the sign that the login has
        // completed, waiting at most 5 s.
        account.findViewById(R.id.btnLogin).performClick();
        long end = System.currentTimeMillis() + 5000;
        while (!account.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(AccountCenter.isLogin());
        // The nickname Ann was never typed on this screen, only sent at registration, so it must
        // have come back from the server's reply.
        assertEquals("Ann", AccountCenter.NewInstance().getNickName());
        Intent home = shadowOf(account).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());

        // the home screen, shown at 1080x1920: each tab shows its page, and the tab bar is on screen
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().visible().get();
        // setup() runs create, start and resume, and visible() attaches the window; idling then
        // lets posted layout and fragment work finish before any view is measured.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.rgPager);
        View tabBar = activity.findViewById(R.id.rgHome);
        int[] tabs = {R.id.rbGame, R.id.rbCloud, R.id.rbTribe, R.id.rbFriend, R.id.rbMe};
        for (int page = 0; page < tabs.length; page++) {
            activity.findViewById(tabs[page]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(page, pager.getCurrentItem());
            View shown = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
            assertTrue(shown.isShown());
            // A page over 1000 px tall out of the 1920 px screen fills most of the screen and has
            // not collapsed behind the tab bar.
            assertTrue(shown.getHeight() > 1000);
            int[] at = new int[2];
            tabBar.getLocationOnScreen(at);
            // The bar's bottom edge, its top on screen plus its height, must be at most 1920, the
            // height that 640dp gives at xxhdpi's factor of 3.
            assertTrue(tabBar.isShown() && tabBar.getHeight() > 0 && at[1] + tabBar.getHeight() <= 1920);
        }
    }
}
