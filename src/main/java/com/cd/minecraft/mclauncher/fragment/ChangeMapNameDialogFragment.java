/*
 * Shows a single-line text box prefilled with the current world's name and, on confirm, writes the
 * trimmed text as both the level name and the world name of the shared HomeActivity.level, then
 * saves it. HomeActivity.level must already be set when the dialog is built, since the prefill
 * reads it. After a save, the listener, if one was given, is called through fragmentDettache.
 */
package com.cd.minecraft.mclauncher.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;

import com.cd.minecraft.mclauncher.R;
import com.cd.minecraft.mclauncher.task.IFragmentDeAttachListener;
import com.cd.minecraft.mclauncher.utils.CommonHelper;
import com.dramevo.minecraft.mceditor.Level;
import com.dramevo.multiplayer.activity.HomeActivity;

/**
 * Renames the world being edited (HomeActivity.level): the name typed is written to its level.dat,
 * and the listener is told so that the world screen shows it.
 */
public class ChangeMapNameDialogFragment extends DialogFragment {
    /**
     * Kept only on the instance and not in the arguments, so a fragment that the system recreates
     * has no listener; the null check below then skips the callback.
     */
    private IFragmentDeAttachListener listener;

    /**
     * The first six values are the caller's blur settings (radius, down-scale factor, dimming,
     * debug, RenderScript, fast RenderScript); a plain dialog has no blur.
     */
    public static ChangeMapNameDialogFragment newInstance(int radius, int downScaleFactor, boolean dimming, boolean debug,
                                                          boolean useRenderScript, boolean allowFastRenderScript,
                                                          IFragmentDeAttachListener listener) {
        ChangeMapNameDialogFragment fragment = new ChangeMapNameDialogFragment();
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Final so that the button handler can read the text when it is pressed.
        final EditText name = new EditText(getActivity());
        name.setSingleLine(true);
        name.setText(HomeActivity.level.getLevelName());
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.change_map_name)
                .setView(name)
                .setNegativeButton(R.string.action_cancel, null)
                .setPositiveButton(R.string.action_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String newName = name.getText().toString().trim();
                        // A name that is empty or only spaces, such as "   ", is dropped with no
                        // save and no message; the dialog still closes, because the button
                        // dismisses it.
                        if (newName.length() == 0) {
                            return;
                        }
                        Level level = HomeActivity.level;
                        // Both names get the same text, so the displayed name and the stored world
                        // name stay equal.
                        level.setLevelName(newName);
                        level.setWorldName(newName);
                        // The saved message follows this call directly.
                        Level.save(getActivity(), level);
                        CommonHelper.display(getActivity(), R.string.saved);
                        // Reached only after a non-empty name was saved, so the world screen is
                        // told only when something was written.
                        if (listener != null) {
                            listener.fragmentDettache();
                        }
                    }
                })
                .create();
    }
}
