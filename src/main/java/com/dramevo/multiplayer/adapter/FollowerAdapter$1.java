package com.dramevo.multiplayer.adapter;

import android.view.View;

import com.dramevo.multiplayer.data.sqlite.Game;
import com.dramevo.multiplayer.router.EnterGameUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Joins the game of the followed user shown in this row.
 */
class FollowerAdapter$1 implements View.OnClickListener {

    final FollowerAdapter adapter;
    final Game game;

    /**
     * Keeps the row's game so the click uses the values shown when the row was bound.
     */
    FollowerAdapter$1(FollowerAdapter value, Game game1) {
        super();
        adapter = value;
        game = game1;
    }

    @Override
    public void onClick(View v) {
        EnterGameUtils.newInstance(adapter.mContext).enterGame(game.getAreaId(), game.getVersion(), game.getGameId(), game.getPri(), game.getMaxUser());
        MobclickAgent.onEvent(adapter.mContext, "joinGame", "FollowerFragment");
    }
}
