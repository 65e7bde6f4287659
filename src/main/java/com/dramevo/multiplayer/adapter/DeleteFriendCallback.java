/*
 * Receives the RelationManageTask result as a string. The dialog is closed for every outcome. Only
 * the exact string "OK" removes the row and broadcasts UPDATE_FRIEND_LIST_UI.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Intent;

import com.dramevo.multiplayer.data.entity.BroadCastType;
import com.dramevo.multiplayer.interfaces.DataCallback;

/**
 * Result of the friend removal confirmed in DeleteFriendAdapter's dialog: closes the dialog and,
 * when the server answered "OK", drops the row and tells the friend lists to reload.
 */
class DeleteFriendCallback implements DataCallback<String> {
    private final DeleteFriendAdapter.ConfirmListener listener;

    DeleteFriendCallback(DeleteFriendAdapter.ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void postData(String result) {
        listener.dialog.dismiss();
        // With the literal first, a null result simply fails the check instead of throwing.
        if ("OK".equals(result)) {
            listener.adapter.removeFriend(listener.position);
            listener.adapter.mContext.sendBroadcast(new Intent(BroadCastType.UPDATE_FRIEND_LIST_UI));
        }
    }
}
