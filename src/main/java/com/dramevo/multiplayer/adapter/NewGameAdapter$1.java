package com.dramevo.multiplayer.adapter;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.fragment.UserInfoFragment;
import com.lanlalin.game.entity.GameData;
import com.umeng.analytics.MobclickAgent;

/**
 * Opens a user's profile from a game row.
 */
class NewGameAdapter$1 implements View.OnClickListener {

    final NewGameAdapter adapter;
    final GameData data;

    NewGameAdapter$1(NewGameAdapter value, GameData gameData) {
        super();
        adapter = value;
        data = gameData;
    }

    @Override
    public void onClick(View v) {
        // The current user id is the first argument and the game's id the second; the game's id is
        // also the fragment tag.
        UserInfoFragment.newInstanceById("" + AccountCenter.NewInstance().getUserId(), (new StringBuilder()).append(data.getId()).append("").toString()).show(
                ((AppCompatActivity) adapter.mContext).getSupportFragmentManager(), String.valueOf(data.getId()));
        MobclickAgent.onEvent(adapter.mContext, "lookAtUserInfo", "GameFragment");
    }
}
