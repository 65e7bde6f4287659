package com.dramevo.multiplayer.adapter;

import android.view.View;

import com.dramevo.multiplayer.data.sqlite.Black;
import com.umeng.analytics.MobclickAgent;

/**
 * Click handler that removes one blacklist entry from the adapter.
 */
class BlacklistAdapter$1 implements View.OnClickListener {

    final BlacklistAdapter adapter;
    final Black black;

    BlacklistAdapter$1(BlacklistAdapter value, Black black1) {
        super();
        adapter = value;
        black = black1;
    }

    @Override
    public void onClick(View v) {
        adapter.removeBlack(black);
        // Logged after the removal, so the event fires even if the list is now empty.
        MobclickAgent.onEvent(adapter.mContext, "BlacklistFragment", "deleteClick");
    }
}
