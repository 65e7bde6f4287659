package com.dramevo.multiplayer.adapter;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.activity.UserInfoActivity;
import android.content.Intent;
import android.os.Bundle;
import com.lanlalin.game.entity.GameData;
import com.umeng.analytics.MobclickAgent;

/**
 * Opens a user's profile from a game row.
 */
class NewGameAdapter$1 implements View.OnClickListener {

    final RecyclerAdapter adapter;
    final GameData data;

    NewGameAdapter$1(RecyclerAdapter value, GameData gameData) {
        super();
        adapter = value;
        data = gameData;
    }

    @Override
    public void onClick(View v) {
        // The current user id is the first argument and the game's id the second; the game's id is
        // also the fragment tag.
        Bundle bundle = new Bundle();
        bundle.putString("userId", "" + AccountCenter.NewInstance().getUserId());
        bundle.putString("targetId", (new StringBuilder()).append(data.getId()).append("").toString());
        adapter.context.startActivity(new Intent(adapter.context, UserInfoActivity.class).putExtra(UserInfoActivity.PARAMS, bundle));
        MobclickAgent.onEvent(adapter.context, "lookAtUserInfo", "GameFragment");
    }
}
