/*
 * Checks the share dialog's two buttons. Confirm must start a chooser wrapping ACTION_SEND whose
 * text is the title and the Play Store URL joined by a space. Cancel must remove the dialog and
 * start nothing. The show helper passes the title through the "shareTitle" argument and idles the
 * main looper so the dialog's view exists before any button is clicked.
 */
package com.dramevo.multiplayer.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.constant.StringConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The share dialog hands its title and the store link to the share sheet; cancel shares nothing. */
@RunWith(RobolectricTestRunner.class)
public class DialogOverseaShareFragmentTest {

    private DialogOverseaShareFragment show(FragmentActivity activity, String title) {
        DialogOverseaShareFragment dialog = new DialogOverseaShareFragment();
        Bundle args = new Bundle();
        args.putString("shareTitle", title);
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), null);
        // The show transaction is committed asynchronously, so getView() would still be null
        // without this idle.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void shareSendsTitleAndStoreLink() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        show(activity, "Sky Wars").getView().findViewById(R.id.btnSure).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // A title of "Sky Wars" yields "Sky Wars " followed by StringConstant.PLAY_STORE_URL.
        assertEquals("Sky Wars " + StringConstant.PLAY_STORE_URL, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void cancelClosesWithoutSharing() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A null title is passed because the cancel path must not depend on having one.
        DialogOverseaShareFragment dialog = show(activity, null);
        dialog.getView().findViewById(R.id.btnCancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Once cancel is handled, the fragment is no longer attached to the activity, and the
        // check just below confirms no share sheet was started.
        assertFalse(dialog.isAdded());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
