package com.dramevo.multiplayer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.adapter.FriendSelectAdapter;
import com.dramevo.multiplayer.data.entity.BroadCastType;
import com.dramevo.multiplayer.data.entity.GroupChat;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.loader.LoadFriend;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Friends menu "create group chat": pick friends from the friend list, then the create button (or
 * the title bar's right button) makes a group chat with them on the server.
 */
public class CreateGroupFragment extends TemplateFragment implements LoaderManager.LoaderCallbacks<List<Friend>>,
        AbsListView.OnScrollListener, View.OnClickListener {
    private static final int LOADER_ID = 32;

    private ListView listView;
    private TextView emptyText;
    private Button createButton;
    private final List<Friend> friends = new ArrayList<>();
    private final List<Long> selectedUserIds = new ArrayList<>();
    private FriendSelectAdapter adapter;
    private int page = 1;
    private boolean hasMore;
    private boolean loading;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_create_group);
        listView = (ListView) getViewById(R.id.lvFriend);
        emptyText = (TextView) getViewById(R.id.tvEmpty);
        createButton = (Button) getViewById(R.id.btnCreateGroup);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new FriendSelectAdapter(mContext, friends, selectedUserIds, createButton, R.layout.list_item_friend_select);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        createButton.setEnabled(false);
        createButton.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getLoaderManager().initLoader(LOADER_ID, null, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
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
        if (selectedUserIds.isEmpty()) {
            showToast(R.string.create_group_select_friends);
            return;
        }
        WebApi.createGroupChat(mContext, new ArrayList<>(selectedUserIds), new ApiCallback<HttpResponse<GroupChat>>() {
            @Override
            public void onSuccess(HttpResponse<GroupChat> response) {
                if (response != null && response.getCode() == 1) {
                    showToast(R.string.create_group_success);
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

    @Override
    public Loader<List<Friend>> onCreateLoader(int id, Bundle args) {
        loading = true;
        return new LoadFriend(mContext, false, false, page, true);
    }

    @Override
    public void onLoadFinished(Loader<List<Friend>> loader, List<Friend> data) {
        loading = false;
        if (page == 1) {
            friends.clear();
        }
        if (data != null) {
            friends.addAll(data);
        }
        hasMore = data != null && data.size() >= LoadFriend.PAGE_SIZE;
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(friends.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoaderReset(Loader<List<Friend>> loader) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!loading && hasMore && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            page++;
            getLoaderManager().restartLoader(LOADER_ID, null, this);
        }
    }
}
