/*
 * Binds each fan row and builds its click listeners. Tapping the whole row opens UserInfoActivity
 * for that fan. When the fan has a current game, a join button enters it through EnterGameUtils.
 * The listener factories are protected so a subclass can supply other actions, and the static
 * listeners keep the adapter for its context.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.activity.UserInfoActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.sqlite.Game;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.router.EnterGameUtils;
import com.dramevo.multiplayer.util.AvatarUtils;
import com.dramevo.multiplayer.view.RoundImageView;
import com.umeng.analytics.MobclickAgent;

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
        // Uses getLevel and the five-argument loadAvatar, while the other friend adapters pass
        // getLv and the user id.
        AvatarUtils.loadAvatar(mContext, friend.getLevel(), friend.getPicUrl(), icon, iconBg);
        // Only a null alias falls back to the nickname; an empty alias is shown as it is.
        name.setText(friend.getAlias() != null ? friend.getAlias() : friend.getNickName());
        Game game = friend.getGame();
        if (game != null) {
            join.setVisibility(View.VISIBLE);
            join.setOnClickListener(joinListener(game));
        } else {
            // A recycled row may have shown a game button, so it is hidden here and its listener
            // cleared.
            join.setVisibility(View.GONE);
            join.setOnClickListener(null);
        }
        // Set on every bind, so a reused row opens the fan it currently shows.
        holder.getConvertView().setOnClickListener(profileListener(friend));
    }

    protected View.OnClickListener joinListener(Game game) {
        return new JoinGameListener(this, game);
    }

    protected View.OnClickListener profileListener(Friend friend) {
        return new ProfileListener(this, friend);
    }

    /**
     * Joins the game of the fan shown in this row.
     */
    static class JoinGameListener implements View.OnClickListener {

        final FansAdapter adapter;
        /**
         * Captured at bind time, so the join uses the game as it was when the row was drawn.
         */
        final Game game;

        JoinGameListener(FansAdapter value, Game game1) {
            super();
            adapter = value;
            game = game1;
        }

        @Override
        public void onClick(View v) {
            // Area, version, id, privacy flag and max users are all passed on from the row's game.
            EnterGameUtils.newInstance(adapter.mContext).enterGame(game.getAreaId(), game.getVersion(), game.getGameId(), game.getPri(), game.getMaxUser());
            MobclickAgent.onEvent(adapter.mContext, "joinGame", "FansFragment");
        }
    }

    /**
     * Opens the profile of the fan shown in this row.
     */
    static class ProfileListener implements View.OnClickListener {

        final FansAdapter adapter;
        final Friend friend;

        ProfileListener(FansAdapter value, Friend friend1) {
            super();
            adapter = value;
            friend = friend1;
        }

        @Override
        public void onClick(View v) {
            // Appending "" turns the current user id into a string; the friend's id is the fragment
            // tag. The context must be an AppCompatActivity or the cast throws.
            Bundle bundle = new Bundle();
            // Fills the two keys UserInfoActivity reads: the viewer is the current account, and
            // the profile shown is this fan.
            bundle.putString("userId", (new StringBuilder()).append(AccountCenter.NewInstance().getUserId()).append("").toString());
            bundle.putString("targetId", String.valueOf(friend.getUserId()));
            adapter.mContext.startActivity(new Intent(adapter.mContext, UserInfoActivity.class).putExtra(UserInfoActivity.PARAMS, bundle));
            MobclickAgent.onEvent(adapter.mContext, "lookAtUserInfo", "FansFragment");
        }
    }
}
