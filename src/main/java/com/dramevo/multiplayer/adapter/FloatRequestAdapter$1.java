package com.dramevo.multiplayer.adapter;

import android.view.View;

import com.dramevo.multiplayer.data.sqlite.RequestMessage;
import com.dramevo.multiplayer.webapi.HistoryWebApi;

/**
 * Accepts a friend request from the floating window.
 */
class FloatRequestAdapter$1 implements View.OnClickListener {

    final FloatRequestAdapter adapter;
    final RequestMessage message;

    FloatRequestAdapter$1(FloatRequestAdapter value, RequestMessage req) {
        super();
        adapter = value;
        message = req;
    }

    @Override
    public void onClick(View v) {
        // The sender and the time together name the request, as in the friend-list adapter.
        HistoryWebApi.acceptRequest(adapter.mContext, message.getSender(), message.getTime(), new FloatRequestCallback(this));
    }
}
