/*
 * Checks how AccountCenter, VisitorCenter and TribeCenter keep sign-in state in memory and in
 * preferences. Each test starts signed out with no guest. restart drops the in-memory account and
 * guest, so only what was saved remains. The tests expect a saved account to come back until
 * logout, logout to clear the tribe and return to visitor mode, the VIP and follow-count setters
 * to behave as shown, and a saved guest id to survive a restart.
 */
package com.dramevo.multiplayer.data.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dramevo.multiplayer.data.entity.Tribe;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.visitor.data.VisitorCenter;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountStateTest {

    private Context app;

    /**
     * Logging out first means no account or tribe left by an earlier test is stored.
     */
    @Before
    public void signedOut() {
        app = RuntimeEnvironment.getApplication();
        AccountCenter.logout(app);
        VisitorCenter.setMe(null);
    }

    /** Drops what is in memory, as a restart of the app does. */
    private static void restart() {
        AccountCenter.setObject(null);
        VisitorCenter.setMe(null);
    }

    @Test
    public void accountSurvivesRestartUntilLogout() {
        AccountCenter account = new Gson().fromJson("{\"userId\":1001,\"token\":\"tk\",\"nickName\":\"Ann\"}", AccountCenter.class);
        // The Context form also stores the account, which the second test relies on.
        AccountCenter.setObject(account, app);
        assertTrue(AccountCenter.isLogin());
        assertFalse(PreferenceHelper.getInstance().isVisitor());

        AccountCenter.NewInstance().setDiamonds(50);
        // Saved after the diamond change, so the reload below sees 50.
        AccountCenter.saveUserInfo(app);
        restart();
        // HomeActivity reloads the saved account when none is in memory.
        assertNull(AccountCenter.getObject());
        AccountCenter.loadUserInfo(app);
        assertEquals(1001L, AccountCenter.getObject().getUserId());
        assertEquals("tk", AccountCenter.NewInstance().getToken());
        assertEquals(50L, AccountCenter.NewInstance().getDiamonds());

        Tribe tribe = new Gson().fromJson("{\"id\":5}", Tribe.class);
        PreferenceHelper.getInstance().setMyTribe(tribe);
        // The tribe is set both in preferences and in TribeCenter, and logout is expected to clear
        // both.
        TribeCenter.shareInstance().setTribe(tribe);
        assertEquals(5L, TribeCenter.shareInstance().getTribeId());

        AccountCenter.logout(app);
        assertFalse(AccountCenter.isLogin());
        assertEquals(0L, TribeCenter.shareInstance().getTribeId());
        assertNull(PreferenceHelper.getInstance().getTribe());
        // After logout and restart nothing is left to reload, so the new account has id 0 and the
        // app is a visitor.
        restart();
        assertEquals(0L, AccountCenter.NewInstance().getUserId());
        assertTrue(PreferenceHelper.getInstance().isVisitor());
    }

    @Test
    public void accountIsReadFromPrefsEvenWithoutExplicitLoad() {
        AccountCenter.setObject(new Gson().fromJson("{\"userId\":7,\"token\":\"x\"}", AccountCenter.class), app);
        restart();
        // With nothing in memory, isLogin is expected to read the stored account itself.
        assertTrue(AccountCenter.isLogin());
        assertEquals(7L, AccountCenter.NewInstance().getUserId());
    }

    @Test
    public void vipFlagAndFollowCount() {
        AccountCenter account = AccountCenter.NewInstance();
        account.setVip(true);
        assertTrue(account.isVip());
        account.setVip(3);
        // setVip(true) keeps a level already set, so 3 stays 3, while false clears the flag.
        account.setVip(true);
        assertEquals(3, account.getVip());
        account.setVip(false);
        assertFalse(account.isVip());

        // Starting from 0 after sign-out, +1 +1 -1 leaves 1.
        AccountCenter.increaseFollowCount();
        AccountCenter.increaseFollowCount();
        AccountCenter.decreaseFollowCount();
        assertEquals(1L, AccountCenter.NewInstance().getFollowCount());
    }

    @Test
    public void guestIdIsKeptAcrossRestart() {
        assertEquals(0L, VisitorCenter.newInstance().getUserId());
        // Nothing has been saved yet, so no guest loads.
        assertNull(VisitorCenter.loadGuestInfo());

        VisitorCenter.setMe(new Gson().fromJson("{\"userId\":42,\"token\":\"g\",\"rongToken\":\"r\"}", VisitorCenter.class));
        VisitorCenter.saveGuestInfo();
        restart();
        // The guest read back carries id 42, and newInstance is then expected to return it with
        // token g.
        assertEquals(42L, VisitorCenter.loadGuestInfo().getUserId());
        assertEquals("g", VisitorCenter.newInstance().getToken());
    }
}
