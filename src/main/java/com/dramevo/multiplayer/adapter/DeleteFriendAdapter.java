/*
 * Lists friends for deletion through a chain of listeners. A row's DeleteListener passes the
 * shared dialog to deleteFriend, which rewires the dialog's cancel and confirm buttons for that
 * friend and shows it. ConfirmListener runs RelationManageTask. DeleteFriendCallback then closes
 * the dialog and, on "OK", calls removeFriend with the position captured when the dialog opened.
 * All rows share one DeleteFriendDialog, so each opening replaces the button listeners set by the
 * previous one.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.loader.RelationManageTask;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.util.AvatarUtils;
import com.dramevo.multiplayer.view.CustomDialog;
import com.dramevo.multiplayer.view.RoundImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Friends with a delete button each; a tap asks for confirmation, then removes the friend on the
 * server and drops the row.
 */
public class DeleteFriendAdapter extends BaseListAdapter<Friend> {
    /**
     * Created in the constructor, but its CustomDialog is built only on the first delete tap.
     */
    private final DeleteFriendDialog confirmDialog;

    public DeleteFriendAdapter(Context context, List<Friend> data) {
        super(context, data, R.layout.list_item_delete_friend);
        confirmDialog = new DeleteFriendDialog(context);
    }

    @Override
    public void convert(ViewHolder2 holder, Friend friend) {
        RoundImageView ivIcon = (RoundImageView) holder.getView(R.id.ivIcon);
        RoundImageView ivIconBg = (RoundImageView) holder.getView(R.id.ivIconBg);
        TextView tvName = (TextView) holder.getView(R.id.tvName);
        Button btnDelete = (Button) holder.getView(R.id.btnDelete);

        AvatarUtils.loadAvatar(mContext, friend.getLv(), friend.getPicUrl(), ivIcon, ivIconBg, true, String.valueOf(friend.getUserId()));
        // A null or empty alias falls back to the nickname.
        tvName.setText(!TextUtils.isEmpty(friend.getAlias()) ? friend.getAlias() : friend.getNickName());
        btnDelete.setOnClickListener(new DeleteListener(this, friend, confirmDialog));
    }

    /** Shows the confirm dialog for this friend; its buttons cancel or start the removal. */
    void deleteFriend(Friend friend, CustomDialog dialog) {
        // The same dialog view is reused, so setting the listeners here replaces those set for the
        // friend shown last.
        View dialogView = dialog.getView();
        ((TextView) dialogView.findViewById(R.id.tvMsg)).setText(mContext.getString(R.string.deleteFriendMsg));
        dialogView.findViewById(R.id.btnCancel).setOnClickListener(new CancelListener(this, dialog));
        // The index is taken when the dialog opens, and the callback later removes by that index
        // rather than by the friend. indexOf gives -1 if the friend is no longer listed.
        dialogView.findViewById(R.id.btnSure).setOnClickListener(new ConfirmListener(this, friend, dialog, mData.indexOf(friend)));
        dialog.show();
    }

    /** Drops the row of a friend the server has removed. */
    void removeFriend(int position) {
        // Ignores -1 and any index past the end; in both cases the list stays as it is.
        if (position >= 0 && position < mData.size()) {
            mData.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Delete button for one friend; the adapter gets the friend and the dialog to act on.
     */
    static class DeleteListener implements View.OnClickListener {

        final DeleteFriendAdapter adapter;
        final Friend friend;
        /**
         * Holds the lazy dialog holder rather than the dialog; getDialog is called only when the
         * button is tapped.
         */
        final DeleteFriendDialog holder;

        DeleteListener(DeleteFriendAdapter value, Friend friend, DeleteFriendDialog dialog) {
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

    /**
     * Cancel button of the delete-friend dialog; it closes the dialog and deletes nothing.
     */
    static class CancelListener implements View.OnClickListener {

        final DeleteFriendAdapter adapter;
        final CustomDialog dialog;

        CancelListener(DeleteFriendAdapter value, CustomDialog dialog1) {
            super();
            adapter = value;
            dialog = dialog1;
        }

        @Override
        public void onClick(View v) {
            dialog.getDialog().dismiss();
        }
    }

    /**
     * Confirms deleting a friend; position is kept so the callback can find the row to update.
     */
    static class ConfirmListener implements View.OnClickListener {

        final DeleteFriendAdapter adapter;
        final CustomDialog dialog;
        final Friend friend;
        /**
         * Index of the friend when the dialog opened, or -1 if the friend was not in the list.
         */
        final int position;

        ConfirmListener(DeleteFriendAdapter value, Friend friend, CustomDialog dialog, int i) {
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
}
