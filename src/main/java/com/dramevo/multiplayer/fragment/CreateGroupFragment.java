/*
 * Reuses FriendPickerFragment's friend list and selection and adds a create action on both the
 * layout's button and the title bar's right button. Both paths call createGroup, which refuses an
 * empty selection and otherwise sends the selected user ids to the server. On a result code of 1
 * it sends an ADD_GROUP_CHAT broadcast, records an analytics event and closes; any other outcome
 * only shows a failure toast.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.adapter.FriendSelectAdapter;
import com.dramevo.multiplayer.data.entity.BroadCastType;
import com.dramevo.multiplayer.data.entity.GroupChat;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Friends menu "create group chat": pick friends from the friend list, then the create button (or
 * the title bar's right button) makes a group chat with them on the server.
 */
public class CreateGroupFragment extends FriendPickerFragment<FriendSelectAdapter> implements View.OnClickListener {

    public CreateGroupFragment() {
        super(R.layout.fragment_create_group, false);
    }

    @Override
    protected FriendSelectAdapter createAdapter() {
        return selectAdapter((Button) getViewById(R.id.btnCreateGroup), this);
    }

    @Override
    public void onClick(View v) {
        createGroup();
    }

    @Override
    public void onRightButtonClick(View view) {
        createGroup();
    }

    private void createGroup() {
        // An empty selection is caught locally, so no request is made without members.
        if (selectedUserIds.isEmpty()) {
            showToast(R.string.create_group_select_friends);
            return;
        }
        // A new ArrayList is passed, so the request gets its own list, independent of later
        // changes to the selection.
        WebApi.createGroupChat(mContext, new ArrayList<>(selectedUserIds), new ApiCallback<HttpResponse<GroupChat>>() {
            @Override
            public void onSuccess(HttpResponse<GroupChat> response) {
                if (response != null && response.getCode() == 1) {
                    showToast(R.string.create_group_success);
                    // The broadcast carries only the action; no group data is attached to it here.
                    mContext.sendBroadcast(new Intent(BroadCastType.ADD_GROUP_CHAT));
                    MobclickAgent.onEvent(mContext, "CreateGroupFragment", "create");
                    finish();
                } else {
                    showToast(R.string.create_group_failed);
                }
            }

            @Override
            public void onError(String message) {
                showToast(R.string.create_group_failed);
            }
        });
    }
}
