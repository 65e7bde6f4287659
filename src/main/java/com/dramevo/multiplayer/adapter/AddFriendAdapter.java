/*
 * Lists incoming friend requests. convert shows the sender's name and sets the accept button from
 * the request's status, and a tap sends the acceptance through HistoryWebApi. The reply goes to
 * AddFriendCallback, which reaches back through the listener's adapter and message fields, so
 * those fields are package-visible.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.sqlite.RequestMessage;
import com.dramevo.multiplayer.webapi.HistoryWebApi;

import java.util.List;

/**
 * Friend requests, each with an accept button; accepting adds the sender to the friends.
 */
public class AddFriendAdapter extends BaseListAdapter<RequestMessage> {

    public AddFriendAdapter(Context context, List<RequestMessage> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder2 holder, RequestMessage request) {
        ((TextView) holder.getView(R.id.tvName)).setText(request.getName());
        Button btnAccept = (Button) holder.getView(R.id.btnAccept);
        // Status 0 is the only clickable state. Status 1 shows the already-accepted label, and any
        // other status disables the button while still showing the accept label.
        btnAccept.setEnabled(request.getStatus() == 0);
        btnAccept.setText(mContext.getString(request.getStatus() == 1 ? R.string.btn_had_accept : R.string.btn_accept));
        // A new listener on every bind, because a recycled row must act on the request bound now,
        // not the one it showed before.
        btnAccept.setOnClickListener(new AcceptListener(this, request));
    }

    /**
     * Click handler for accepting one friend request; keeps the adapter and the request captured when
     * the row was bound.
     */
    static class AcceptListener implements View.OnClickListener {

        /**
         * Read by AddFriendCallback to reach the context and redraw the list.
         */
        final AddFriendAdapter adapter;
        final RequestMessage message;

        AcceptListener(AddFriendAdapter value, RequestMessage req) {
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
}
