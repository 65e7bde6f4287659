package com.dramevo.multiplayer.adapter;

import android.view.View;

import com.dramevo.multiplayer.view.CustomDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * Cancel button of the region dialog; it only closes the dialog and logs the event.
 */
class LocalAdapter$2 implements View.OnClickListener {

    final LocalAdapter adapter;
    final CustomDialog dialog;

    LocalAdapter$2(LocalAdapter value, CustomDialog dialog) {
        super();
        adapter = value;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.getDialog().dismiss();
        MobclickAgent.onEvent(adapter.mContext, "LocalFragment", "Cancel");
    }
}
