/*
 * Lets the user select friends and block them through the web API. On success, each chosen friend
 * is saved as a local blacklist record and removed from the selection list, and a broadcast tells
 * the blacklist screen to reload. The selection state (selectedUserIds, friends and adapter) is
 * held in FriendPickerFragment.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.adapter.FriendSelectAdapter;
import com.dramevo.multiplayer.data.entity.BroadCastType;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.sqlite.Black;
import com.dramevo.multiplayer.data.sqlite.manage.BlacklistManage;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Blacklist "add" (the blacklist's right title button): pick friends and put them on the
 * blacklist; they leave this list and the blacklist screen reloads.
 */
public class AddBlackListFragment extends FriendPickerFragment<FriendSelectAdapter> implements View.OnClickListener {
    private Button addButton;

    public AddBlackListFragment() {
        super(R.layout.fragment_add_black_list, false);
    }

    @Override
    protected FriendSelectAdapter createAdapter() {
        // The add button is looked up here and handed to selectAdapter together with this fragment
        // as its click listener, which is how onClick runs when the button is pressed.
        addButton = (Button) getViewById(R.id.btnAddBlack);
        return selectAdapter(addButton, this);
    }

    @Override
    public void onClick(View v) {
        // Copied before the request, so clearing selectedUserIds after success does not change the
        // ids the callback checks.
        final List<Long> userIds = new ArrayList<>(selectedUserIds);
        WebApi.blockUsers(mContext, userIds, new ApiCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult result) {
                // Only code 1 counts as success; any other code or a null result shows the failure
                // toast and changes nothing.
                if (result != null && result.getCode() == 1) {
                    for (Friend friend : friends) {
                        if (userIds.contains(friend.getUserId())) {
                            // Friends whose ids were not in the request are skipped, so only the
                            // users that were sent are stored.
                            BlacklistManage.getInstance().addBlackItem(new Black(null, friend.getUserId(), "0",
                                    friend.getLevel(), friend.getSex(), friend.getNickName(), friend.getPicUrl(), friend.getLv()));
                        }
                    }
                    // The selection is reset after the records are saved, and the button is
                    // disabled because nothing is selected any more.
                    adapter.removeSelected();
                    selectedUserIds.clear();
                    addButton.setEnabled(false);
                    // Sent last so the blacklist screen reloads only after the local records
                    // exist.
                    mContext.sendBroadcast(new Intent(BroadCastType.UPDATE_BLACK_LIST_UI));
                    showToast(R.string.add_to_black_list_success);
                    MobclickAgent.onEvent(mContext, "AddBlackListFragment", "add");
                } else {
                    showToast(R.string.add_to_black_list_failed);
                }
            }

            @Override
            public void onError(String message) {
                showToast(R.string.add_to_black_list_failed);
            }
        });
    }
}
