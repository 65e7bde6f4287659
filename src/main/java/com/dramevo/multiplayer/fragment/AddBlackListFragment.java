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
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.loader.LoadFriend;
import com.dramevo.multiplayer.data.sqlite.Black;
import com.dramevo.multiplayer.data.sqlite.manage.BlacklistManage;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Blacklist "add" (the blacklist's right title button): pick friends and put them on the
 * blacklist; they leave this list and the blacklist screen reloads.
 */
public class AddBlackListFragment extends TemplateFragment implements LoaderManager.LoaderCallbacks<List<Friend>>,
        AbsListView.OnScrollListener, View.OnClickListener {
    private static final int LOADER_ID = 34;

    private ListView listView;
    private TextView emptyText;
    private Button addButton;
    private final List<Friend> friends = new ArrayList<>();
    private final List<Long> selectedUserIds = new ArrayList<>();
    private FriendSelectAdapter adapter;
    private int page = 1;
    private boolean hasMore;
    private boolean loading;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_add_black_list);
        listView = (ListView) getViewById(R.id.lvFriend);
        emptyText = (TextView) getViewById(R.id.tvEmpty);
        addButton = (Button) getViewById(R.id.btnAddBlack);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new FriendSelectAdapter(mContext, friends, selectedUserIds, addButton, R.layout.list_item_friend_select);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        addButton.setEnabled(false);
        addButton.setOnClickListener(this);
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
        final List<Long> userIds = new ArrayList<>(selectedUserIds);
        WebApi.blockUsers(mContext, userIds, new ApiCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult result) {
                if (result != null && result.getCode() == 1) {
                    for (Friend friend : friends) {
                        if (userIds.contains(friend.getUserId())) {
                            BlacklistManage.getInstance().addBlackItem(new Black(null, friend.getUserId(), "0",
                                    friend.getLevel(), friend.getSex(), friend.getNickName(), friend.getPicUrl(), friend.getLv()));
                        }
                    }
                    adapter.removeSelected();
                    selectedUserIds.clear();
                    addButton.setEnabled(false);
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
