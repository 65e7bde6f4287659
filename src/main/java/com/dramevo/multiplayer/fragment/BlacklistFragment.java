/*
 * Lists blacklist entries (Black rows) in a ListView with pull-to-refresh and load-more, fed by a
 * LoadBlacklist loader. Every load goes through restartLoader, and onCreateLoader passes the
 * current page and the initialLoaded flag to LoadBlacklist. onLoadFinished hands the rows to
 * postData, which replaces the list on page 1 and appends on later pages. The first load is
 * followed by a second page-1 load with initialLoaded set. loadEnabled blocks new pulls while a
 * load is in flight, and a broadcast receiver reloads from page 1 when the change action arrives.
 * The right title button opens AddBlackListFragment.
 */
package com.dramevo.multiplayer.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.adapter.BlacklistAdapter;
import com.dramevo.multiplayer.data.entity.NetType;
import com.dramevo.multiplayer.data.loader.LoadBlacklist;
import com.dramevo.multiplayer.data.sqlite.Black;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.NetworkUtil;
import com.lanlalin.refresh.view.PageLoadingView;
import com.lanlalin.refresh.view.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import ui.refresh.listener.OnLoadMoreListener;
import ui.refresh.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class BlacklistFragment extends TemplateFragment implements LoaderManager.LoaderCallbacks<List<Black>>, OnLoadMoreListener, OnRefreshListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * One id serves every load, so restartLoader replaces the previous request instead of adding a
     * second loader.
     */
    private static final int LOADER_ID = 22;
    private String param1;
    private String param2;
    /**
     * True when the last page came back with 20 or more rows.
     */
    boolean hasMore;
    /**
     * One-based page index. It is reset to 1 for refresh, for the broadcast reload and for the
     * follow-up to the first load.
     */
    int page = 1;
    /**
     * Cleared when a loader is created and set again in postData, so pull gestures during a load
     * only reset the indicators.
     */
    boolean loadEnabled = true;

    private ListView listView;
    private PageLoadingView loadingView;
    private RefreshLayout refreshLayout;

    private List<Black> blacklist;
    private BlacklistAdapter adapter;
    private UiChangeReceiver updateReceiver;
    /**
     * False only for the very first load; it is passed into LoadBlacklist and flipped in
     * onLoadFinished.
     */
    private boolean initialLoaded = false;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment BlacklistFragment.
     */
    public static BlacklistFragment newInstance(String param1, String param2) {
        BlacklistFragment fragment = new BlacklistFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public BlacklistFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
        // Created before createView because the adapter built in initData holds this same list
        // instance, and postData edits it in place.
        blacklist = new ArrayList<>();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the first load with page 1 and initialLoaded false.
        getLoaderManager().initLoader(LOADER_ID, null, this);
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_blacklist);
        // The list id and the header and footer layouts below come from the io.rong.imkit
        // resources.
        listView = (ListView) getViewById(io.rong.imkit.R.id.swipe_target);
        refreshLayout = (RefreshLayout)getViewById(R.id.refreshLayout);
        loadingView = (PageLoadingView)getViewById(R.id.plvLoading);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new BlacklistAdapter(mContext, blacklist, R.layout.list_item_friend_with_button);
        listView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        refreshLayout.setLoadMoreFooterView(inflater.inflate(io.rong.imkit.R.layout.load_more_footer_layout, refreshLayout, false));
        refreshLayout.setRefreshHeaderView(inflater.inflate(io.rong.imkit.R.layout.refresh_header_layout, refreshLayout, false));
        refreshLayout.setSwipeStyle(0);

        // The null check keeps initData from registering a second receiver; onDestroy unregisters
        // it and clears the field.
        if(updateReceiver==null){
            updateReceiver = new UiChangeReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.cd.minecraft.mclauncher.action.update.black.list.onUiChange");
            mContext.registerReceiver(updateReceiver, filter);
        }
    }

    @Override
    protected void onUserVisible() {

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
    public Loader<List<Black>> onCreateLoader(int id, Bundle args) {
        // Set here because every reload, including the receiver's, passes through this method via
        // restartLoader, not only those started by onRefresh.
        loadEnabled = false;
        return new LoadBlacklist(mContext, initialLoaded, page);
    }

    @Override
    public void onLoadFinished(Loader<List<Black>> loader, List<Black> data) {
        // A page with fewer than 20 rows is treated as the last one. For example, 19 rows give
        // hasMore false, while 20 give true and let onLoadMore ask for the next page.
        if (data.size() < 20){
            postData(data, false);
        }else {
            postData(data, true);
        }
        if (!initialLoaded){
            initialLoaded = true;
            //在全部下载完之后，进行一次更新
            page = 1;
            // The follow-up uses page 1, so postData clears the list and shows the second result
            // in place of the first.
            getLoaderManager().restartLoader(LOADER_ID, null, this);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<Black>> loader) {

    }

    @Override
    public void onLoadMore() {
        // With no network or a load in flight, both indicators are stopped and nothing is
        // requested.
        if (NetworkUtil.getNetworkType(mContext) == NetType.emNotNetWork || !loadEnabled){
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoadingMore(false);
            return;
        }
        if (hasMore){
            // The page advances before the restart so onCreateLoader reads the new value, and
            // postData then appends instead of clearing.
            page++;
            getLoaderManager().restartLoader(LOADER_ID, null, this);
        }else {
            // With no more pages, the footer stays visible for 500 ms before it is hidden.
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setLoadingMore(false);
                }
            }, 500);
        }
    }

    @Override
    public void onRefresh() {
        if (NetworkUtil.getNetworkType(mContext) == NetType.emNotNetWork
                || !loadEnabled) {
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoadingMore(false);
            return;
        }
        page = 1;
        loadEnabled = false;
        getLoaderManager().restartLoader(LOADER_ID, null, this);
    }

    public void postData(List<Black> blackList, boolean hasMore){
        loadEnabled = true;
        this.hasMore = hasMore;
        // Without an activity the rows are dropped, but loadEnabled, hasMore and the indicators
        // are still reset.
        if (getActivity() != null) {
            if (page == 1){
                blacklist.clear();
            }
            blacklist.addAll(blackList);
            // An empty first page shows the empty_list message; on later pages the rows already
            // shown keep the success state.
            if (blacklist.size() != 0){
                loadingView.success();
            }else {
                loadingView.failed(mContext.getString(R.string.empty_list));
            }
            listView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
        refreshLayout.setLoadingMore(false);
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onRightButtonClick(View view) {
        TemplateUtils.startTemplate(mContext, AddBlackListFragment.class,
                mContext.getString(R.string.add_to_black_list));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (updateReceiver != null) {
            mContext.unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }
    }

    private class UiChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads from page 1 without checking loadEnabled. Because the loader id is shared,
            // this replaces any load in progress.
            if(intent.getAction().equals("com.cd.minecraft.mclauncher.action.update.black.list.onUiChange")){
                page = 1;
                getLoaderManager().restartLoader(LOADER_ID, null, BlacklistFragment.this);
            }
        }
    }
}
