package com.dramevo.multiplayer.adapter;

import android.view.View;

import com.dramevo.multiplayer.models.Friend;
import com.umeng.analytics.MobclickAgent;

/**
 * Delete button for one friend; the adapter gets the friend and the dialog to act on.
 */
class DeleteFriendAdapter$1 implements View.OnClickListener {

    final DeleteFriendAdapter adapter;
    final Friend friend;
    final DeleteFriendDialog holder;

    DeleteFriendAdapter$1(DeleteFriendAdapter value, Friend friend, DeleteFriendDialog dialog) {
        super();
        adapter = value;
        this.friend = friend;
        holder = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is passed on so the adapter can open or close it itself.
        adapter.deleteFriend(friend, holder.getDialog());
        MobclickAgent.onEvent(adapter.mContext, "DeleteFriendFragment", "deleteClick");
    }
}
