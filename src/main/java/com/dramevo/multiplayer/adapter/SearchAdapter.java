/*
 * Binds search results for cloud game rooms: the owner id, player count against capacity, game
 * type text and icon, name, avatar, and an extra icon shown when the room's pri value is non-zero.
 * Tapping a row logs an analytics event and enters that room through the game entry helper.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.base.adapter.BaseAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.multiplayer.data.entity.Cloud;
import com.dramevo.multiplayer.data.entity.GameType;
import com.dramevo.multiplayer.router.EnterGameUtils;
import com.dramevo.multiplayer.util.AvatarLoader;
import com.dramevo.multiplayer.view.RoundImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class SearchAdapter extends BaseAdapter<Cloud> {
    public SearchAdapter(Context context, List<Cloud> list, @LayoutRes int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, final Cloud cloud) {
        TextView tv_id = holder.getView(R.id.tvId);
        TextView tv_curPlayers = holder.getView(R.id.tvNum);
        TextView tv_gameType = holder.getView(R.id.tvType);
        TextView tv_gameName = holder.getView(R.id.tvName);
        ImageView ivTag = holder.getView(R.id.ivTag);
        ImageView ivType = holder.getView(R.id.ivType);
        ImageView ivRock = holder.getView(R.id.ivRock);

        RoundImageView ivAvatar = holder.getView(R.id.ivIcon);
        RoundImageView ivAvatarBg = holder.getView(R.id.ivIconBg);

        // The user id and the player counts are inserted into format string resources, so their
        // order and layout are set by those strings.
        tv_id.setText(mContext.getString(R.string.userId, cloud.getUserId()));

        // Current players come first and the maximum second. A room with 3 of 8 players passes (3,
        // 8) to the format.
        tv_curPlayers.setText(mContext.getString(R.string.cloudGuestNum, cloud.getCurPlayers(), cloud.getMaxPlayers()));
        tv_gameType.setText(GameType.cloudTypeToString(cloud.getGameType()));
        tv_gameName.setText(cloud.getGameName());
        // Always shown for search rows. It is set on every bind so that a recycled row cannot stay
        // hidden.
        ivTag.setVisibility(View.VISIBLE);
        AvatarLoader.setGameTypeIcon(mContext, ivType, cloud.getGameType());
        // Any non-zero pri shows the extra icon, and zero hides it. Both branches are needed
        // because views are recycled.
        if (cloud.getPri() != 0) {
            ivRock.setVisibility(View.VISIBLE);
        } else {
            ivRock.setVisibility(View.GONE);
        }
        // The constant 1 is passed as the first display argument for every search row, before the
        // level and picture URL.
        AvatarLoader.showCloudAvatar(mContext, 1, cloud.getLevel(), ivAvatar, ivAvatarBg, cloud.getPicUrl());

        // The event is sent before entering, so it is recorded even if entering the room fails.
        // The cloud captured is the one bound to this row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "enterCloud", "SearchActivity");

                EnterGameUtils.newInstance(mContext).cloudEnter(cloud);
            }
        });
    }
}
