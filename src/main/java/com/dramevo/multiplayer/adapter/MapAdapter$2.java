package com.dramevo.multiplayer.adapter;

import android.view.View;

import com.dramevo.multiplayer.view.CustomDialog;

/**
 * Closes the dialog this listener was built with (its cancel button).
 */
class MapAdapter$2 implements View.OnClickListener {

    final MapAdapter adapter;
    final CustomDialog dialog;

    MapAdapter$2(MapAdapter value, CustomDialog dialog1) {
        super();
        adapter = value;
        dialog = dialog1;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
