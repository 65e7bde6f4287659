/*
 * Checks TemplateUtils.startTemplate together with TemplateActivity. The started intent carries
 * the fragment class, the title, arguments and an optional right-button icon. The activity built
 * from that intent shows the title, hosts the fragment in flTemplateContent and wires up its back
 * and right buttons. TappedFragment is a minimal TemplateFragment that counts right-button taps,
 * so the second test can see the activity pass the click on.
 */
package com.dramevo.multiplayer.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.fragment.RechargeStatementFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A screen opened through TemplateUtils is hosted by TemplateActivity under its title. */
@RunWith(RobolectricTestRunner.class)
public class TemplateTest {

    /** Records the right-button taps the activity hands on. */
    public static class TappedFragment extends TemplateFragment {
        /**
         * Read after a single click, when it must be 1.
         */
        int taps;

        @Override
        protected void createView(Bundle savedInstanceState) {
            // Borrows an existing layout so the fragment has a view.
            setContentView(R.layout.fragment_recharge_statement);
        }

        @Override
        protected void initData(Bundle savedInstanceState) {
        }

        @Override
        public void onRightButtonClick(View view) {
            taps++;
        }
    }

    /**
     * Creates, starts and resumes TemplateActivity with the given intent, as if the system had
     * launched it.
     */
    private TemplateActivity host(Intent started) {
        return Robolectric.buildActivity(TemplateActivity.class, started).setup().get();
    }

    @Test
    public void fragmentIsHostedWithTitleAndArguments() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("GameType", "g1005");
        // The caller is an Activity, and the bundle must come back as the hosted fragment's
        // arguments.
        TemplateUtils.startTemplate(caller, RechargeStatementFragment.class, "Statement", args);

        TemplateActivity activity = host(shadowOf(caller).getNextStartedActivity());

        assertEquals("Statement", ((TextView) activity.findViewById(R.id.tvTemplateTitle)).getText().toString());
        RechargeStatementFragment fragment = (RechargeStatementFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.flTemplateContent);
        assertEquals("g1005", fragment.getArguments().getString("GameType"));
        assertTrue(fragment.getView() != null);
        // No icon was passed, so the right button stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.ivTemplateRight).getVisibility());

        activity.findViewById(R.id.ivTemplateBack).performClick();
        // Tapping back finishes the host activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rightButtonGoesToTheFragment() {
        Application app = RuntimeEnvironment.getApplication();
        // The application context is not an Activity, so the started intent must carry
        // FLAG_ACTIVITY_NEW_TASK. Passing an icon makes the right button visible.
        TemplateUtils.startTemplate(app, TappedFragment.class, "Blacklist", android.R.drawable.ic_input_add);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotEquals(0, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        TemplateActivity activity = host(started);
        View right = activity.findViewById(R.id.ivTemplateRight);
        assertEquals(View.VISIBLE, right.getVisibility());
        right.performClick();

        TappedFragment fragment = (TappedFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.flTemplateContent);
        // One click on the activity's right button reaches the fragment exactly once.
        assertEquals(1, fragment.taps);
    }
}
