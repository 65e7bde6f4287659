package com.dramevo.multiplayer.adapter;

import android.view.View;

import com.dramevo.multiplayer.data.sqlite.RequestMessage;
import com.dramevo.multiplayer.webapi.HistoryWebApi;

/**
 * Click handler for accepting one friend request; keeps the adapter and the request captured when
 * the row was bound.
 */
class AddFriendAdapter$1 implements View.OnClickListener {

    final AddFriendAdapter adapter;
    final RequestMessage message;

    AddFriendAdapter$1(AddFriendAdapter value, RequestMessage req) {
        super();
        adapter = value;
        message = req;
    }

    @Override
    public void onClick(View v) {
        // The sender and the request time together name the request being accepted.
        HistoryWebApi.acceptRequest(adapter.mContext, message.getSender(), message.getTime(), new AddFriendCallback(this));
    }
}
