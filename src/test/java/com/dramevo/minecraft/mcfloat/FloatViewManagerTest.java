/*
 * Tests FloatViewManager and PlayerListAdapter in a plain activity. setUp gives the manager a root
 * that holds the unread-message ImageView under the id it looks for. The tests cover the per-user
 * unread flag, the VIP enter effect's delayed done callback, the kick notice finishing the
 * activity, and the relation label in player rows.
 */
package com.dramevo.minecraft.mcfloat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.minecraft.mcfloat.adapter.PlayerListAdapter;
import com.dramevo.minecraft.mcfloat.entity.SpecialEffect;
import com.dramevo.minecraft.mcfloat.views.FloatViewManager;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.lanlalin.game.entity.UserData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cd.McEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The online room's float window: notices, the unread chat mark, VIP effects and the player list. */
@RunWith(RobolectricTestRunner.class)
public class FloatViewManagerTest {
    private Activity activity;
    /**
     * The same view that setUp places under R.id.ivNewMsg, so its visibility can be asserted
     * directly.
     */
    private ImageView newMsg;
    private FloatViewManager manager;
    /**
     * A field, so the anonymous listener in the VIP test can count its calls.
     */
    private int done;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        newMsg = new ImageView(activity);
        newMsg.setId(R.id.ivNewMsg);
        root.addView(newMsg);
        // A manager built in each setUp; the first test checks that it becomes the instance
        // getInstance() returns.
        manager = new FloatViewManager(activity, root);
    }

    @Test
    public void newMessageMarkFollowsTheCurrentUsersFlag() {
        assertSame(manager, FloatViewManager.getInstance());
        // The flag key is per user, built from the prefix and the current user id, so only the
        // current user's flag moves the mark.
        String key = "newFloatChatMSGFlag" + AccountCenter.NewInstance().getUserId();
        PreferenceHelper.getInstance().putBoolean(key, true);
        manager.updateNewMessageFlag();
        assertEquals(View.VISIBLE, newMsg.getVisibility());
        PreferenceHelper.getInstance().putBoolean(key, false);
        manager.updateNewMessageFlag();
        assertEquals(View.GONE, newMsg.getVisibility());
    }

    @Test
    public void vipEffectReportsDoneOnlyAfterItHasPlayed() {
        manager.playEnterEffect(new SpecialEffect("Steve", true, 2), new McEventListener() {
            @Override
            public void onVipAnimationDone() {
                done++;
            }
        });
        // The toast naming the player appears at once, before any looper time passes.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Steve"));
        // After one second of looper time the callback has not run; after a second second it has
        // run exactly once.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, done);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, done);
    }

    @Test
    public void confirmingAKickNoticeLeavesTheGame() {
        // With the flag true, confirming the notice finishes the activity.
        manager.showKickNotice("kicked", true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("kicked", ((TextView) dialog.findViewById(R.id.tvMsg)).getText().toString());
        dialog.findViewById(R.id.btnSure).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playerRowShowsFriendBeforeFollowed() {
        List<UserData> players = new ArrayList<UserData>();
        players.add(new Gson().fromJson("{\"userId\":7,\"nickName\":\"Alex\"}", UserData.class));
        PlayerListAdapter adapter = new PlayerListAdapter(activity, players);
        // Building the adapter makes it the instance that getInstance() returns.
        assertSame(adapter, PlayerListAdapter.getInstance());
        ListView parent = new ListView(activity);
        // With neither relation set, the label is empty.
        assertEquals("", relation(adapter.getView(0, null, parent)));
        players.get(0).setIsFollower(true);
        assertEquals(activity.getString(R.string.focused), relation(adapter.getView(0, null, parent)));
        players.get(0).setIsFriend(true);
        // When a player is both a follower and a friend, the friend label wins.
        assertEquals(activity.getString(R.string.friend), relation(adapter.getView(0, null, parent)));
    }

    private static String relation(View row) {
        return ((TextView) row.findViewById(R.id.tvRelation)).getText().toString();
    }
}
