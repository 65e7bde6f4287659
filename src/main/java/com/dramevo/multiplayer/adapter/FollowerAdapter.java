/*
 * Supplies the click handlers for rows of a FansAdapter list of followed users. FansAdapter asks
 * joinListener for a row's game and profileListener for its friend, and each returns a small
 * listener holding this adapter and that value. Both listeners use the adapter's context to enter
 * a game or start an activity, then log an analytics event labelled FollowerFragment.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dramevo.multiplayer.activity.UserInfoActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.sqlite.Game;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.router.EnterGameUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * The users someone follows, in the rows of the fans list: a tap opens the profile, a user in a
 * game has a button that joins it.
 */
public class FollowerAdapter extends FansAdapter {

    public FollowerAdapter(Context context, List<Friend> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    protected View.OnClickListener joinListener(Game game) {
        return new JoinGameListener(this, game);
    }

    @Override
    protected View.OnClickListener profileListener(Friend friend) {
        return new ProfileListener(this, friend);
    }

    /**
     * Joins the game of the followed user shown in this row.
     */
    static class JoinGameListener implements View.OnClickListener {

        final FollowerAdapter adapter;
        final Game game;

        /**
         * Keeps the row's game so the click uses the values shown when the row was bound.
         */
        JoinGameListener(FollowerAdapter value, Game game1) {
            super();
            adapter = value;
            game = game1;
        }

        @Override
        public void onClick(View v) {
            // Every value comes from the game object captured when the row was bound, passed in
            // the order enterGame takes them.
            EnterGameUtils.newInstance(adapter.mContext).enterGame(game.getAreaId(), game.getVersion(), game.getGameId(), game.getPri(), game.getMaxUser());
            // Logged after enterGame returns, labelled FollowerFragment so it can be told apart
            // from other screens' joins.
            MobclickAgent.onEvent(adapter.mContext, "joinGame", "FollowerFragment");
        }
    }

    /**
     * Opens the profile of the followed user shown in this row.
     */
    static class ProfileListener implements View.OnClickListener {

        final FollowerAdapter adapter;
        final Friend friend;

        ProfileListener(FollowerAdapter value, Friend friend1) {
            super();
            adapter = value;
            friend = friend1;
        }

        @Override
        public void onClick(View v) {
            // The context must be an AppCompatActivity or the cast throws; the friend's id is the
            // fragment tag.
            Bundle bundle = new Bundle();
            // The current user's id from AccountCenter becomes a string by appending an empty
            // string; the profile shown is the one named by targetId.
            bundle.putString("userId", (new StringBuilder()).append(AccountCenter.NewInstance().getUserId()).append("").toString());
            bundle.putString("targetId", String.valueOf(friend.getUserId()));
            // Both ids travel together in one bundle under the UserInfoActivity.PARAMS extra.
            adapter.mContext.startActivity(new Intent(adapter.mContext, UserInfoActivity.class).putExtra(UserInfoActivity.PARAMS, bundle));
            MobclickAgent.onEvent(adapter.mContext, "lookAtUserInfo", "FollowerFragment");
        }
    }
}
