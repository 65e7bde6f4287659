package com.dramevo.multiplayer.adapter;

import android.view.View;

import com.dramevo.multiplayer.data.sqlite.Black;
import com.dramevo.multiplayer.view.CustomDialog;
import com.dramevo.multiplayer.webapi.HistoryWebApi;

/**
 * Confirm button of the blacklist dialog: asks the server to delete the entry, then closes.
 */
class BlacklistAdapter$3 implements View.OnClickListener {

    final BlacklistAdapter adapter;
    final Black black;
    final CustomDialog dialog;

    BlacklistAdapter$3(BlacklistAdapter value, Black black, CustomDialog dialog) {
        super();
        adapter = value;
        this.black = black;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // longValue() unboxes the user id, so a null id throws before any request is sent.
        HistoryWebApi.deleteBlack(adapter.mContext, black.getUserId().longValue(), new BlacklistCallback(this));
        // The dialog is dismissed right away, without waiting for the server reply.
        dialog.getDialog().dismiss();
    }
}
