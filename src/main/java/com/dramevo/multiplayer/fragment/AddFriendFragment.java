/*
 * Lets the user search for one user by id or nickname and send that user a friend request, and
 * lists the requests the user has received. A search result is kept in foundUser; the Add button
 * acts only on it. The received requests are loaded by a background task and arrive through
 * postData into a list that the adapter shows. Sending a request runs RelationManageTask and keeps
 * the Add button disabled once the task reports "OK".
 */
package com.dramevo.multiplayer.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.RequestMessageAdapter;
import com.dramevo.multiplayer.data.loader.LoadFloatRequestTask;
import com.dramevo.multiplayer.data.loader.RelationManageTask;
import com.dramevo.multiplayer.data.sqlite.RequestMessage;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.models.Search;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Friends menu "add friend": finds a user by id or nickname, then sends that user a friend
 * request with an optional message. Below, the friend requests the user got, to accept or refuse.
 */
public class AddFriendFragment extends TemplateFragment implements View.OnClickListener, DataCallback<List<RequestMessage>> {
    private EditText searchEdit;
    private EditText messageEdit;
    private LinearLayout resultLayout;
    private TextView nickNameText;
    private TextView userIdText;
    private Button addButton;
    private Search foundUser;
    /**
     * Shared with requestAdapter, so it is changed in place and followed by notifyDataSetChanged
     * rather than replaced.
     */
    private final List<RequestMessage> requests = new ArrayList<>();
    private RequestMessageAdapter requestAdapter;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_add_friend);
        searchEdit = (EditText) getViewById(R.id.etSearch);
        messageEdit = (EditText) getViewById(R.id.etMessage);
        resultLayout = (LinearLayout) getViewById(R.id.llResult);
        nickNameText = (TextView) getViewById(R.id.tvNickName);
        userIdText = (TextView) getViewById(R.id.tvUserId);
        addButton = (Button) getViewById(R.id.btnAdd);
        requestAdapter = new RequestMessageAdapter(mContext, requests, R.layout.list_item_request_message);
        ((ListView) getViewById(R.id.lvRequest)).setAdapter(requestAdapter);
        ((Button) getViewById(R.id.btnSearch)).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        resultLayout.setVisibility(View.GONE);
        addButton.setOnClickListener(this);
        // Loads the received friend requests on App.executor; the result comes back through
        // postData.
        new LoadFloatRequestTask(1, this, false).executeOnExecutor(App.executor);
    }

    @Override
    public void postData(List<RequestMessage> data) {
        // Replaces the whole list contents; null data leaves the list empty.
        requests.clear();
        if (data != null) {
            requests.addAll(data);
        }
        requestAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same TAG, so each visit is counted as one
        // page view.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSearch:
                search(searchEdit.getText().toString().trim());
                break;
            case R.id.btnAdd:
                // Does nothing until a search has found a user, because foundUser is null before
                // that and after a failed search.
                if (foundUser != null) {
                    sendRequest(foundUser.getUserId());
                }
                break;
            default:
                break;
        }
    }

    private void search(String key) {
        // An empty or all-space key is not sent; a hint toast is shown instead.
        if (TextUtils.isEmpty(key)) {
            showToast(R.string.add_friend_search_hint);
            return;
        }
        // The old result is hidden first, so a failed search does not leave the previous user on
        // screen; foundUser keeps its value until a result arrives.
        resultLayout.setVisibility(View.GONE);
        WebApi.searchUsers(mContext, key, new ApiCallback<Search>() {
            @Override
            public void onSuccess(Search user) {
                showResult(user);
            }

            @Override
            public void onError(String message) {
                showToast(R.string.add_friend_not_found);
            }
        });
    }

    private void showResult(Search user) {
        // A user id of 0 is treated like no result and clears foundUser, so Add then does nothing.
        if (user == null || user.getUserId() == 0) {
            foundUser = null;
            showToast(R.string.add_friend_not_found);
            return;
        }
        foundUser = user;
        nickNameText.setText(user.getNickName());
        userIdText.setText(mContext.getString(R.string.userId, user.getUserId()));
        // Enabled again here because sendRequest disables it.
        addButton.setEnabled(true);
        resultLayout.setVisibility(View.VISIBLE);
    }

    private void sendRequest(long userId) {
        // Disabled while the request runs so repeated taps do not send it twice; it stays disabled
        // only when the task reports "OK".
        addButton.setEnabled(false);
        new RelationManageTask(mContext, 0, userId, messageEdit.getText().toString(), new DataCallback<String>() {
            @Override
            public void postData(String result) {
                if (!"OK".equals(result)) {
                    addButton.setEnabled(true);
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Logged when the task starts, whatever its outcome.
        MobclickAgent.onEvent(mContext, "AddFriendFragment", "request");
    }
}
