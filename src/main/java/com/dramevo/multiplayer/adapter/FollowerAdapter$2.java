package com.dramevo.multiplayer.adapter;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.activity.UserInfoActivity;
import android.content.Intent;
import android.os.Bundle;
import com.dramevo.multiplayer.models.Friend;
import com.umeng.analytics.MobclickAgent;

/**
 * Opens the profile of the followed user shown in this row.
 */
class FollowerAdapter$2 implements View.OnClickListener {

    final FollowerAdapter adapter;
    final Friend friend;

    FollowerAdapter$2(FollowerAdapter value, Friend friend1) {
        super();
        adapter = value;
        friend = friend1;
    }

    @Override
    public void onClick(View v) {
        // The context must be an AppCompatActivity or the cast throws; the friend's id is the
        // fragment tag.
        Bundle bundle = new Bundle();
        bundle.putString("userId", (new StringBuilder()).append(AccountCenter.NewInstance().getUserId()).append("").toString());
        bundle.putString("targetId", String.valueOf(friend.getUserId()));
        adapter.mContext.startActivity(new Intent(adapter.mContext, UserInfoActivity.class).putExtra(UserInfoActivity.PARAMS, bundle));
        MobclickAgent.onEvent(adapter.mContext, "lookAtUserInfo", "FollowerFragment");
    }
}
