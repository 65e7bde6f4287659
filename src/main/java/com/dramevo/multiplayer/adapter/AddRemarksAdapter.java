/*
 * Binds one friend per row of the remark screen: the avatar goes through AvatarUtils with the
 * level, picture and user id, and below it come two text lines. The row layout is fixed inside the
 * constructor, so callers pass only the list.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.util.AvatarUtils;
import com.dramevo.multiplayer.view.RoundImageView;

import java.util.List;

/**
 * Friends of the remark screen: the remark (or the nickname when there is none) above the
 * nickname.
 */
public class AddRemarksAdapter extends BaseListAdapter<Friend> {

    public AddRemarksAdapter(Context context, List<Friend> data) {
        super(context, data, R.layout.list_item_friend_remark);
    }

    @Override
    public void convert(ViewHolder2 holder, Friend friend) {
        RoundImageView ivIcon = (RoundImageView) holder.getView(R.id.ivIcon);
        RoundImageView ivIconBg = (RoundImageView) holder.getView(R.id.ivIconBg);
        TextView tvName = (TextView) holder.getView(R.id.tvName);
        TextView tvNickName = (TextView) holder.getView(R.id.tvNickName);

        AvatarUtils.loadAvatar(mContext, friend.getLv(), friend.getPicUrl(), ivIcon, ivIconBg, true, String.valueOf(friend.getUserId()));
        // An empty alias counts as missing, so a friend without a remark shows the nickname on
        // both lines.
        tvName.setText(friend.getAlias() != null && friend.getAlias().length() > 0 ? friend.getAlias() : friend.getNickName());
        tvNickName.setText(friend.getNickName());
    }
}
