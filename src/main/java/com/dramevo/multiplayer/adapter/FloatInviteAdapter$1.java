package com.dramevo.multiplayer.adapter;

import android.view.View;
import android.widget.Button;

import com.dramevo.multiplayer.data.entity.FloatInvite;
import com.dramevo.multiplayer.router.McController;
import com.dramevo.multiplayer.webapi.HistoryWebApi;

/**
 * Invites a friend into the game that is running now.
 */
class FloatInviteAdapter$1 implements View.OnClickListener {

    final FloatInviteAdapter adapter;
    final Button button;
    final FloatInvite invite;

    FloatInviteAdapter$1(FloatInviteAdapter value, Button button1, FloatInvite invite1) {
        super();
        adapter = value;
        button = button1;
        invite = invite1;
    }

    @Override
    public void onClick(View v) {
        // The button is turned off first so repeated taps cannot send the invite twice.
        button.setEnabled(false);
        HistoryWebApi.inviteFriend(adapter.mContext, invite.getUserId(),
                McController.newInstance(adapter.mContext).getGameData().getId(), new FloatInviteCallback(this));
    }
}
