/*
 * Shows OrganizeTeamFragment in a bare FragmentActivity with a listener that only counts game
 * starts. It then checks the fragment's state for an invited player and for a captain whose start
 * fails. The helper show adds the fragment and drains the main looper, so the fragment's view
 * exists before the test reads it.
 */
package com.dramevo.multiplayer.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An invited player waits for the captain; a captain whose dispatch fails may try again. */
@RunWith(RobolectricTestRunner.class)
public class OrganizeTeamFragmentTest {

    /**
     * Incremented by the start listener, and expected to stay 0 when dispatch fails.
     */
    private int started;

    private View show(boolean isInvite, String gameType) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The id 42L is what the invited player's view shows as the captain.
        activity.getSupportFragmentManager().beginTransaction().add(OrganizeTeamFragment.NewInstance("Sky Wars", gameType, false, isInvite, 42L, 0,
                new OrganizeTeamFragment.OnTeamStartGameListener() {
                    @Override
                    public void onTameStartGame(String gAddr, String name, String chatRoomId, String mapName, String mapUrl) {
                        started++;
                    }
                }), "OrganizeTeamFragment").commitAllowingStateLoss();
        // Lets the commit run, so findFragmentByTag finds the fragment and its view.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentByTag("OrganizeTeamFragment").getView();
    }

    @Test
    public void invitedPlayerWaitsForCaptain() {
        View view = show(true, "1001");
        // An invited player cannot start the game, so the start button is gone.
        assertEquals(View.GONE, view.findViewById(R.id.btnOrganizeTeamStart).getVisibility());
        assertEquals(view.getContext().getString(R.string.organize_team_wait_captain), ((TextView) view.findViewById(R.id.tvOrganizeTeamStatus)).getText().toString());
        assertEquals("42", ((TextView) view.findViewById(R.id.tvOrganizeTeamCaptain)).getText().toString());
    }

    @Test
    public void failedDispatchLetsCaptainRetry() throws InterruptedException {
        // The start attempt for this game type is expected to fail.
        View view = show(false, "not-a-type");
        Button start = (Button) view.findViewById(R.id.btnOrganizeTeamStart);
        TextView status = (TextView) view.findViewById(R.id.tvOrganizeTeamStatus);
        String failed = view.getContext().getString(R.string.enter_mini_game_failed);
        start.performClick();
        // Polls up to 100 times at 20 ms each, about 2 s, draining the looper so the failure can
        // reach the status text.
        for (int i = 0; i < 100 && !failed.equals(status.getText().toString()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(failed, status.getText().toString());
        // The button is enabled again so the captain can retry, and the start listener never ran.
        assertTrue(start.isEnabled());
        assertEquals(0, started);
    }
}
