/*
 * Builds a real UserGameReportDialog in a Robolectric activity and checks its header time line,
 * formatted from the ur_time string resource.
 */
package com.dramevo.multiplayer.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The post-game report shows the game's seconds and the whole minutes the game counts for. */
@RunWith(RobolectricTestRunner.class)
public class UserGameReportDialogTest {

    @Test
    public void timeLineShowsSecondsAndCountedMinutes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserGameReportDialog report = new UserGameReportDialog(activity, 150, 0, false, false);
        TextView time = (TextView) report.findViewById(R.id.tv_head_time);
        // The 150 seconds count as 2 whole minutes: 150 / 60 is 2.5, and the fractional half
        // minute is dropped.
        assertEquals(activity.getString(R.string.ur_time, 150, 2), time.getText().toString());
    }
}
