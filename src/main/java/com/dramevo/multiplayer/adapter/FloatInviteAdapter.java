/*
 * Shows float-window invite rows with a friend's nickname and "ID:" plus the user id. A row tap
 * passes the user id as a string to the chat-item listener, but only if that listener was set
 * before the row was bound. The nested InviteListener is a button handler that sends a game invite
 * for a friend through HistoryWebApi.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.minecraft.mcfloat.views.FloatChartView;
import com.dramevo.multiplayer.data.entity.FloatInvite;
import com.dramevo.multiplayer.router.McController;
import com.dramevo.multiplayer.webapi.HistoryWebApi;

import java.util.List;

public class FloatInviteAdapter extends BaseListAdapter {
    /**
     * This stays null until setInviteListener is called. While it is null, bound rows get no click
     * handler.
     */
    private FloatChartView.OnChatItemClickListener inviteListener;

    public FloatInviteAdapter(Context context, List data, int layoutId) {
        super(context, data, layoutId);
    }

    public void setInviteListener(FloatChartView.OnChatItemClickListener inviteListener) {
        this.inviteListener = inviteListener;
    }

    @Override
    public void convert(ViewHolder2 holder, Object item) {
        bindFloatInvite(holder, (FloatInvite) item);
    }

    public void bindFloatInvite(ViewHolder2 holder, final FloatInvite invite) {
        TextView mFriendName = (TextView) holder.getView(R.id.friend_name);
        TextView mFriendID = (TextView) holder.getView(R.id.friend_id);
        mFriendName.setText(invite.getNickName());
        mFriendID.setText("ID:" + invite.getUserId());

        // A recycled row bound while the listener is null keeps whatever click handler it already
        // had.
        if (inviteListener != null) {
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inviteListener.onItemClick("" + invite.getUserId());
                }
            });
        }
    }

    /**
     * Holds the adapter, the button and the invite so that one click can send the invite and
     * report back through FloatInviteCallback.
     */
    static class InviteListener implements View.OnClickListener {

        final FloatInviteAdapter adapter;
        final Button button;
        final FloatInvite invite;

        InviteListener(FloatInviteAdapter value, Button button1, FloatInvite invite1) {
            super();
            adapter = value;
            button = button1;
            invite = invite1;
        }

        @Override
        public void onClick(View v) {
            // The button is disabled first so repeat taps cannot send duplicate invites while the
            // request is pending. The game id comes from the current McController game data.
            button.setEnabled(false);
            HistoryWebApi.inviteFriend(adapter.mContext, invite.getUserId(),
                    McController.newInstance(adapter.mContext).getGameData().getId(), new FloatInviteCallback(this));
        }
    }
}
