/*
 * Binds one Friend into each list row: the avatar with its level background, a display name, the
 * formatted user id and a single action button. The button's label depends on the type fixed at
 * construction. Pressing the button hands that row's Friend to the listener. convert casts every
 * item to Friend, so the data list must hold only Friend objects.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.util.AvatarUtils;
import com.dramevo.multiplayer.view.RoundImageView;

import java.util.List;

public class FriendAdapter extends BaseListAdapter {
    /**
     * May be null; button presses are then ignored.
     */
    private OnFriendClickListener listener;
    /**
     * 1 labels the button with the giving string; any other value labels it with the confession
     * string.
     */
    private int type;

    public FriendAdapter(Context context, List<Friend> data, int viewResource, int type, OnFriendClickListener listener) {
        super(context, data, viewResource);
        this.listener = listener;
        this.type = type;
    }

    public interface OnFriendClickListener {
        void onItemClick(Friend friend);
    }

    @Override
    public void convert(ViewHolder2 viewHolder, Object data) {
        bindFriend(viewHolder, (Friend) data);
    }

    public void bindFriend(ViewHolder2 viewHolder, final Friend friend) {
        RoundImageView ivIcon = (RoundImageView) viewHolder.getView(R.id.ivIcon);
        RoundImageView ivIconBg = (RoundImageView) viewHolder.getView(R.id.ivIconBg);
        TextView tvUserName = (TextView) viewHolder.getView(R.id.tvUserName);
        TextView tvId = (TextView) viewHolder.getView(R.id.tvId);
        Button btnGiving = (Button) viewHolder.getView(R.id.btnGiving);
        AvatarUtils.loadAvatar(mContext, friend.getLv(), friend.getPicUrl(), ivIcon, ivIconBg, true, String.valueOf(friend.getUserId()));
        // Any non-null alias, even an empty one, replaces the nickname.
        if (friend.getAlias() != null) {
            tvUserName.setText(friend.getAlias());
        } else {
            tvUserName.setText(friend.getNickName());
        }
        tvId.setText(mContext.getString(R.string.userId, friend.getUserId()));
        btnGiving.setText(type == 1 ? mContext.getString(R.string.giving) : mContext.getString(R.string.user_info_confession));
        btnGiving.setVisibility(View.VISIBLE);

        // A new listener is attached on every bind, so a recycled row always reports the Friend it
        // is currently showing.
        btnGiving.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(friend);
                }
            }
        });
    }
}
