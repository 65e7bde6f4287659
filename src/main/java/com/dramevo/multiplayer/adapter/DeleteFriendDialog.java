/*
 * Creates one yes/no CustomDialog for its context on first use and returns that same instance on
 * every later call, so all of DeleteFriendAdapter's rows share it.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.view.CustomDialog;

/**
 * The yes/no dialog that DeleteFriendAdapter asks before removing a friend; made on first use
 * and shared by all rows.
 */
class DeleteFriendDialog {
    private final Context context;
    private CustomDialog dialog;

    DeleteFriendDialog(Context context) {
        this.context = context;
    }

    CustomDialog getDialog() {
        if (dialog == null) {
            dialog = new CustomDialog(context, R.layout.dialog_app_yes_no);
        }
        return dialog;
    }
}
