package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.adapter.DeleteFriendAdapter;
import com.dramevo.multiplayer.data.loader.LoadFriend;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Friend list (friends menu "delete friend") where each friend can be removed after a
 * confirmation. Pages come from LoadFriend's delete-friend list; the next page loads when the
 * list is scrolled to its end.
 */
public class DeleteFriendFragment extends TemplateFragment implements LoaderManager.LoaderCallbacks<List<Friend>>, AbsListView.OnScrollListener {
    private static final int LOADER_ID = 31;

    private ListView listView;
    private TextView emptyText;
    private final List<Friend> friends = new ArrayList<>();
    private DeleteFriendAdapter adapter;
    private int page = 1;
    private boolean hasMore;
    private boolean loading;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_delete_friend);
        listView = (ListView) getViewById(R.id.lvFriend);
        emptyText = (TextView) getViewById(R.id.tvEmpty);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new DeleteFriendAdapter(mContext, friends);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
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
    public Loader<List<Friend>> onCreateLoader(int id, Bundle args) {
        loading = true;
        return new LoadFriend(mContext, false, true, page, true);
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
