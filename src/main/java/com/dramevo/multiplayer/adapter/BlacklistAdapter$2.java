package com.dramevo.multiplayer.adapter;

import android.view.View;

import com.dramevo.multiplayer.view.CustomDialog;

/**
 * Cancel button of the blacklist dialog; it only closes the dialog.
 */
class BlacklistAdapter$2 implements View.OnClickListener {

    final BlacklistAdapter adapter;
    final CustomDialog dialog;

    BlacklistAdapter$2(BlacklistAdapter value, CustomDialog dialog1) {
        super();
        adapter = value;
        dialog = dialog1;
    }

    @Override
    public void onClick(View v) {
        // Nothing is removed here; the blacklist stays as it was.
        dialog.getDialog().dismiss();
    }
}
