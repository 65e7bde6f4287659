package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.util.AvatarUtils;
import com.dramevo.multiplayer.view.CustomDialog;
import com.dramevo.multiplayer.view.RoundImageView;

import java.util.List;

/**
 * Friends with a delete button each; a tap asks for confirmation, then removes the friend on the
 * server and drops the row.
 */
public class DeleteFriendAdapter extends BaseListAdapter<Friend> {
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
        tvName.setText(!TextUtils.isEmpty(friend.getAlias()) ? friend.getAlias() : friend.getNickName());
        btnDelete.setOnClickListener(new DeleteFriendAdapter$1(this, friend, confirmDialog));
    }

    /** Shows the confirm dialog for this friend; its buttons cancel or start the removal. */
    void deleteFriend(Friend friend, CustomDialog dialog) {
        View dialogView = dialog.getView();
        ((TextView) dialogView.findViewById(R.id.tvMsg)).setText(mContext.getString(R.string.deleteFriendMsg));
        dialogView.findViewById(R.id.btnCancel).setOnClickListener(new DeleteFriendAdapter$2(this, dialog));
        dialogView.findViewById(R.id.btnSure).setOnClickListener(new DeleteFriendAdapter$3(this, friend, dialog, mData.indexOf(friend)));
        dialog.show();
    }

    /** Drops the row of a friend the server has removed. */
    void removeFriend(int position) {
        if (position >= 0 && position < mData.size()) {
            mData.remove(position);
            notifyDataSetChanged();
        }
    }
}
