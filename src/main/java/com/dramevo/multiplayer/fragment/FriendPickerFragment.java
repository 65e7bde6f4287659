/*
 * Paged friend list shared by picker screens. The loader is created with the current page.
 * onLoadFinished clears the list on page 1 and appends on later pages. onScroll raises page and
 * restarts the loader when the end of the list is visible and more data is expected. The loading
 * and hasMore flags keep one request in flight and stop paging after a short page.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.adapter.FriendSelectAdapter;
import com.dramevo.multiplayer.data.loader.LoadFriend;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the friends menu screens that pick from the friend list: the layout's lvFriend shows
 * LoadFriend's pages (the delete-friend list when deleteList is set), the next page loading when
 * the list is scrolled to its end, and its tvEmpty shows while the list is empty. A subclass gives
 * its layout and adapter and does its own action.
 */
public abstract class FriendPickerFragment<A extends BaseAdapter> extends TemplateFragment
        implements LoaderManager.LoaderCallbacks<List<Friend>>, AbsListView.OnScrollListener {
    private static final int LOADER_ID = 31;

    protected final List<Friend> friends = new ArrayList<>();
    /**
     * Ids of ticked friends; this same list is handed to FriendSelectAdapter in selectAdapter.
     */
    protected final List<Long> selectedUserIds = new ArrayList<>();
    protected A adapter;
    protected ListView listView;
    private TextView emptyText;
    private final int layoutId;
    private final boolean deleteList;
    /**
     * 1-based page number, read by onCreateLoader each time the loader is created or restarted.
     */
    private int page = 1;
    private boolean hasMore;
    private boolean loading;

    protected FriendPickerFragment(int layoutId, boolean deleteList) {
        this.layoutId = layoutId;
        this.deleteList = deleteList;
    }

    /** Makes the list's adapter; also where a screen sets up its own views. */
    protected abstract A createAdapter();

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(layoutId);
        listView = (ListView) getViewById(R.id.lvFriend);
        emptyText = (TextView) getViewById(R.id.tvEmpty);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = createAdapter();
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
    }

    /** Friends ticked into selectedUserIds; the button, off until one is ticked, runs the action. */
    protected FriendSelectAdapter selectAdapter(Button button, View.OnClickListener action) {
        // The button starts disabled and is also handed to the adapter along with the selection
        // list.
        button.setEnabled(false);
        button.setOnClickListener(action);
        return new FriendSelectAdapter(mContext, friends, selectedUserIds, button, R.layout.list_item_friend_select);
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
        // Set when a request starts, so onScroll does not restart the loader again before the
        // reply arrives.
        loading = true;
        return new LoadFriend(mContext, false, deleteList, page, true);
    }

    @Override
    public void onLoadFinished(Loader<List<Friend>> loader, List<Friend> data) {
        loading = false;
        // Page 1 replaces the list; later pages add to it.
        if (page == 1) {
            friends.clear();
        }
        if (data != null) {
            friends.addAll(data);
        }
        // A full page means more may exist. A reply shorter than LoadFriend.PAGE_SIZE, or a null
        // reply, ends paging.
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
        // Fires when the last row is on screen; with 10 rows, first visible 4 and 6 visible, 4 + 6
        // >= 10 holds. totalItemCount > 0 keeps an empty list from triggering a load.
        if (!loading && hasMore && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // page is raised before the restart because onCreateLoader reads it to build the
            // request.
            page++;
            getLoaderManager().restartLoader(LOADER_ID, null, this);
        }
    }
}
