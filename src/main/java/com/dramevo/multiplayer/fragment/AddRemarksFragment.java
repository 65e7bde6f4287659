/*
 * Lists the friends and, on a tap, opens a dialog to edit that friend's remark. The text is sent
 * to the server as the friend's alias; only on success is it set on the Friend object, put into
 * FriendCache and broadcast so the friend list screen refreshes. The friends list and the adapter
 * come from FriendPickerFragment.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.adapter.AddRemarksAdapter;
import com.dramevo.multiplayer.data.entity.BroadCastType;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.util.FriendCache;
import com.dramevo.multiplayer.view.CustomDialog;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;
import com.umeng.analytics.MobclickAgent;

/**
 * Friends menu "add remarks": tap a friend, type a remark, and it is saved on the server as that
 * friend's alias, then in the friend cache.
 */
public class AddRemarksFragment extends FriendPickerFragment<AddRemarksAdapter> implements AdapterView.OnItemClickListener {

    public AddRemarksFragment() {
        super(R.layout.fragment_add_remarks, false);
    }

    @Override
    protected AddRemarksAdapter createAdapter() {
        // Taps on list rows go to onItemClick; the adapter shows the same friends list that
        // onItemClick indexes.
        listView.setOnItemClickListener(this);
        return new AddRemarksAdapter(mContext, friends);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes friends directly, so the adapter must show friends in the same order.
        showRemarkDialog(friends.get(position));
    }

    private void showRemarkDialog(final Friend friend) {
        final CustomDialog remarkDialog = new CustomDialog(mContext, R.layout.dialog_add_remarks);
        View contentView = remarkDialog.getView();
        final EditText remarkEdit = (EditText) contentView.findViewById(R.id.etRemark);
        // Prefilled with the current alias, so the user edits it rather than retyping it.
        remarkEdit.setText(friend.getAlias());
        contentView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remarkDialog.dismiss();
            }
        });
        contentView.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request, so a failure is reported only by a toast
                // and the typed text is not kept.
                remarkDialog.dismiss();
                // The trimmed text is sent as it is, so an empty remark is sent too.
                saveRemark(friend, remarkEdit.getText().toString().trim());
            }
        });
        remarkDialog.show();
    }

    private void saveRemark(final Friend friend, final String remark) {
        WebApi.setFriendRemark(mContext, friend.getUserId(), remark, new ApiCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult result) {
                // The alias changes locally only after the server returns code 1, so a failure
                // leaves both the friend and the cache as they were.
                if (result != null && result.getCode() == 1) {
                    friend.setAlias(remark);
                    // Cached after setAlias so the cache holds the new alias.
                    FriendCache.getInstance().addFriend(friend);
                    adapter.notifyDataSetChanged();
                    // Broadcast so the friend list screen shows the new remark.
                    mContext.sendBroadcast(new Intent(BroadCastType.UPDATE_FRIEND_LIST_UI));
                    showToast(R.string.add_remarks_success);
                    MobclickAgent.onEvent(mContext, "AddRemarksFragment", "remark");
                } else {
                    showToast(R.string.add_remarks_failed);
                }
            }

            @Override
            public void onError(String message) {
                showToast(R.string.add_remarks_failed);
            }
        });
    }
}
