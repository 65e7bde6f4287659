package com.dramevo.multiplayer.adapter;

import android.os.AsyncTask;
import android.view.View;

import com.dramevo.multiplayer.data.loader.RelationManageTask;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.view.CustomDialog;

/**
 * Confirms deleting a friend; position is kept so the callback can find the row to update.
 */
class DeleteFriendAdapter$3 implements View.OnClickListener {

    final DeleteFriendAdapter adapter;
    final CustomDialog dialog;
    final Friend friend;
    final int position;

    DeleteFriendAdapter$3(DeleteFriendAdapter value, Friend friend, CustomDialog dialog, int i) {
        super();
        adapter = value;
        this.friend = friend;
        this.dialog = dialog;
        position = i;
    }

    /**
     * Action code 1 is passed to RelationManageTask; the thread pool lets it run alongside other
     * AsyncTasks rather than behind them.
     */
    @Override
    public void onClick(View v) {
        (new RelationManageTask(adapter.mContext, 1, friend.getUserId(), new DeleteFriendCallback(this))).executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
}
