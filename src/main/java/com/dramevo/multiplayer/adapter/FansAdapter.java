package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.sqlite.Game;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.util.AvatarUtils;
import com.dramevo.multiplayer.view.RoundImageView;

import java.util.List;

/**
 * A user's fans: avatar and name; a tap opens the fan's profile, and a fan in a game has a button
 * that joins it.
 */
public class FansAdapter extends BaseListAdapter<Friend> {

    public FansAdapter(Context context, List<Friend> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder2 holder, Friend friend) {
        RoundImageView icon = holder.getView(R.id.ivIcon);
        RoundImageView iconBg = holder.getView(R.id.ivIconBg);
        TextView name = holder.getView(R.id.tvName);
        Button join = holder.getView(R.id.btnOther);
        AvatarUtils.loadAvatar(mContext, friend.getLevel(), friend.getPicUrl(), icon, iconBg);
        name.setText(friend.getAlias() != null ? friend.getAlias() : friend.getNickName());
        Game game = friend.getGame();
        if (game != null) {
            join.setVisibility(View.VISIBLE);
            join.setOnClickListener(joinListener(game));
        } else {
            join.setVisibility(View.GONE);
            join.setOnClickListener(null);
        }
        holder.getConvertView().setOnClickListener(profileListener(friend));
    }

    protected View.OnClickListener joinListener(Game game) {
        return new FansAdapter$1(this, game);
    }

    protected View.OnClickListener profileListener(Friend friend) {
        return new FansAdapter$2(this, friend);
    }
}
