/*
 * Binds group chats as rows with an invite button. A tap shows a toast, disables the button and
 * broadcasts a float invite intent with the current game id, the group id as target and isGroup
 * set to true. The button is re-enabled five seconds later. Groups with a pending invite keep
 * their button disabled when rebound during that window.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.entity.GroupChat;
import com.dramevo.multiplayer.router.CloudController;
import com.dramevo.multiplayer.router.Controller;
import com.dramevo.multiplayer.router.McController;
import com.dramevo.multiplayer.util.ToastUtils2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupChatAdapter extends BaseListAdapter {
    /**
     * Chosen once in the constructor and supplies the game id for invites.
     */
    protected Controller controller;
    /**
     * Maps a group id to the button of its in-flight invite. An entry's presence means "pending",
     * and the delayed task removes it.
     */
    private Map<String, Button> pendingInviteButtons = new HashMap<>();

    public GroupChatAdapter(Context context, List data, int layoutId) {
        super(context, data, layoutId);
        // Only the ONLINE and CLOUD types assign a controller. Any other type leaves it null.
        switch (Controller.mControllerType) {
            case ONLINE:
                controller = McController.getObject();
                break;
            case CLOUD:
                controller = CloudController.getMe();
                break;
        }
    }

    @Override
    public void convert(ViewHolder2 holder, Object item) {
        bindGroupChat(holder, (GroupChat) item);
    }

    public void bindGroupChat(ViewHolder2 holder, final GroupChat groupChat) {
        final Button btnInvite;
        TextView tvState, tvName;
        btnInvite = (Button) holder.getView(R.id.btnInvite);
        tvState = (TextView) holder.getView(R.id.tvState);
        tvName = (TextView) holder.getView(R.id.tvName);
        btnInvite.setVisibility(View.VISIBLE);
        tvState.setVisibility(View.GONE);

        tvName.setText(groupChat.getGroupName());

        // A rebound row stays disabled while its group still has a pending invite.
        btnInvite.setEnabled(pendingInviteButtons.get(groupChat.getGroupId()) == null);
        btnInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils2.showToast(mContext, mContext.getString(R.string.float_invite_send));
                btnInvite.setEnabled(false);
                // The entry is recorded before the broadcast so that a rebind during the wait
                // still sees the invite as pending.
                pendingInviteButtons.put(groupChat.getGroupId(), btnInvite);
                // The target id is sent as a string, and the flag marks it as a group rather than
                // a user.
                mContext.sendBroadcast(new Intent("com.cd.minecraft.mclauncher.intent.action.float.invite.online").putExtra("gameId", controller.getGameId()).putExtra("targetId", "" + groupChat.getGroupId()).putExtra("isGroup", true));
                // Re-enable the invite button after five seconds
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The entry is checked first, so the task does nothing if the entry was
                        // already removed.
                        if (pendingInviteButtons.get(groupChat.getGroupId()) != null) {
                            pendingInviteButtons.get(groupChat.getGroupId()).setEnabled(true);
                            pendingInviteButtons.remove(groupChat.getGroupId());
                        }
                    }
                }, 5000L);
            }
        });
    }
}
