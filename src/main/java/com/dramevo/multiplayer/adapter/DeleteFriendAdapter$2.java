package com.dramevo.multiplayer.adapter;

import android.view.View;

import com.dramevo.multiplayer.view.CustomDialog;

/**
 * Cancel button of the delete-friend dialog; it closes the dialog and deletes nothing.
 */
class DeleteFriendAdapter$2 implements View.OnClickListener {

    final DeleteFriendAdapter adapter;
    final CustomDialog dialog;

    DeleteFriendAdapter$2(DeleteFriendAdapter value, CustomDialog dialog1) {
        super();
        adapter = value;
        dialog = dialog1;
    }

    @Override
    public void onClick(View v) {
        dialog.getDialog().dismiss();
    }
}
