/*
 * Builds a vertical form of three signed decimal fields prefilled with the player's coordinates
 * from HomeActivity.level. On confirm it parses them back into the Vector3f that getLocation
 * returned, then saves the whole level. Any text that fails to parse shows a failure message and
 * skips the save.
 */
package com.cd.minecraft.mclauncher.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cd.minecraft.mclauncher.R;
import com.cd.minecraft.mclauncher.utils.CommonHelper;
import com.dramevo.minecraft.mceditor.Level;
import com.dramevo.multiplayer.activity.HomeActivity;

import net.zhuoweizhang.pocketinveditor.util.Vector3f;

/**
 * The player's location in the world being edited (HomeActivity.level): x, y and z can be changed
 * and are written to its level.dat.
 */
public class LocationDialogFragment extends DialogFragment {

    /**
     * The six values are the caller's blur settings (radius, down-scale factor, dimming, debug,
     * RenderScript, fast RenderScript); a plain dialog has no blur.
     */
    public static LocationDialogFragment newInstance(int radius, int downScaleFactor, boolean dimming, boolean debug,
                                                     boolean useRenderScript, boolean allowFastRenderScript) {
        return new LocationDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Read once when the dialog is built; the confirm handler writes back into this same
        // object.
        final Vector3f location = HomeActivity.level.getPlayer().getLocation();
        LinearLayout fields = new LinearLayout(getActivity());
        fields.setOrientation(LinearLayout.VERTICAL);
        final EditText x = field(fields, "X", location.getX());
        final EditText y = field(fields, "Y", location.getY());
        final EditText z = field(fields, "Z", location.getZ());
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.world_info_player_location)
                .setView(fields)
                .setNegativeButton(R.string.action_cancel, null)
                .setPositiveButton(R.string.action_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Parsed in the order x, y, z; if y fails after x was set, x keeps its
                            // new value in memory even though nothing is saved.
                            location.setX(Float.parseFloat(x.getText().toString()));
                            location.setY(Float.parseFloat(y.getText().toString()));
                            location.setZ(Float.parseFloat(z.getText().toString()));
                        } catch (NumberFormatException e) {
                            // Input such as "-" or "1.2.3" lands here: a failure message and no
                            // save.
                            CommonHelper.display(getActivity(), R.string.savefailed);
                            return;
                        }
                        // Reached only when all three values parsed.
                        Level.save(getActivity(), HomeActivity.level);
                        CommonHelper.display(getActivity(), R.string.saved);
                    }
                })
                .create();
    }

    /**
     * Adds one labelled field to the column and returns it so the handler can read it later.
     */
    private EditText field(LinearLayout fields, String hint, float value) {
        EditText field = new EditText(getActivity());
        field.setHint(hint);
        // A signed decimal keyboard, so negative and fractional coordinates such as -12.5 can be
        // typed.
        field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        // A float such as 64.0f shows as "64.0", which parseFloat reads back unchanged.
        field.setText(String.valueOf(value));
        fields.addView(field);
        return field;
    }
}
