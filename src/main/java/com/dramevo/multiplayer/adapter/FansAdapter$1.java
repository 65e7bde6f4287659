package com.dramevo.multiplayer.adapter;

import android.view.View;

import com.dramevo.multiplayer.data.sqlite.Game;
import com.dramevo.multiplayer.router.EnterGameUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Joins the game of the fan shown in this row.
 */
class FansAdapter$1 implements View.OnClickListener {

    final FansAdapter adapter;
    final Game game;

    FansAdapter$1(FansAdapter value, Game game1) {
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
