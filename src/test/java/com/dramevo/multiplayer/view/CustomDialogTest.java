/*
 * Checks the confirm and notice dialogs that CustomDialog shows over a plain Activity. Each button
 * closes its dialog, and only the sure button runs the listener. The counter oks records how often
 * the listener ran. The notice test also checks that confirming hides the given bar and saves the
 * notice as looked through PreferenceHelper.
 */
package com.dramevo.multiplayer.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.entity.Notice;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The app's message and confirm dialogs close first, then run the chosen button's listener. */
@RunWith(RobolectricTestRunner.class)
public class CustomDialogTest {
    private Activity activity;
    /**
     * JUnit makes a new instance for each test method, so this starts at 0 in each.
     */
    private int oks;

    private final View.OnClickListener ok = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            oks++;
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void confirmRunsOnlyTheSureListenerAndCloses() {
        CustomDialog.showConfirmDialog(activity, "Delete?", null, ok);
        // getLatestDialog returns the dialog just shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Delete?", ((TextView) dialog.findViewById(R.id.tvMsg)).getText().toString());
        // Cancel must close the dialog without running ok.
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, oks);

        // A second dialog is shown because the first one is closed.
        CustomDialog.showConfirmDialog(activity, "Delete?", null, ok);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnSure).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, oks);
    }

    @Test
    public void readNoticeIsKeptAsLookedAndItsBarHidden() {
        // Parsed from JSON with look false, so the test can see it turn true.
        Notice notice = new Gson().fromJson("{\"notice\":\"Server update tonight\",\"look\":false}", Notice.class);
        View bar = new LinearLayout(activity);
        CustomDialog.showNoticeDialog(activity, notice, bar);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Server update tonight", ((TextView) dialog.findViewById(R.id.tvMsg)).getText().toString());

        dialog.findViewById(R.id.btnSure).performClick();
        // Confirming hides the bar that was passed in, and the saved notice now has look true.
        assertEquals(View.GONE, bar.getVisibility());
        assertTrue(PreferenceHelper.getInstance().getNotice().isLook());
    }
}
