/*
 * Shows a pull-to-refresh, paged list of shared servers and lets the user add one to the game and
 * start the launcher. The first page comes from ServerLoader through onLoadFinished. Later pages
 * and refreshes come from LoadServerDataTask, which reports back through postData. Both paths
 * share mData (the adapter's backing list), mPageNumber and mHasMoreData. The two list listeners
 * read context, me and grid_view_v1, so they only work once onActivityCreated has set those
 * fields. When a row's action fires, the adapter calls back into showDownloadConfirm.
 */
package com.cd.minecraft.mclauncher.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.OnFragmentInteractionListener;
import com.cd.minecraft.mclauncher.R;
import com.cd.minecraft.mclauncher.adapter.ServerItemAdapter;
import com.cd.minecraft.mclauncher.dao.ServerItems;
import com.cd.minecraft.mclauncher.loader.ServerLoader;
import com.cd.minecraft.mclauncher.task.IServerDataListener;
import com.cd.minecraft.mclauncher.task.IShowDownloadConfimDailog;
import com.cd.minecraft.mclauncher.task.LoadServerDataTask;
import com.cd.minecraft.mclauncher.utils.CommonHelper;
import com.dramevo.multiplayer.util.NetworkUtil;
import com.cd.minecraft.mclauncher.utils.ServerManager;
import com.cd.minecraft.mclauncher.widget.PullAndLoadListView;
import com.cd.minecraft.mclauncher.widget.PullToRefreshListView;
import com.cloudatlasoft.mcpelauncher.LauncherAppActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment showing a pageable, pull-to-refresh list of shared servers.
 * <p/>
 * Activities containing this fragment MUST implement the {@link com.cd.minecraft.mclauncher.OnFragmentInteractionListener}
 * interface.
 */
public class ShareServerFragment extends Fragment implements AdapterView.OnItemClickListener, LoaderManager.LoaderCallbacks<List<ServerItems>>, IServerDataListener, IShowDownloadConfimDailog {

    /**
     * Bundle keys that newInstance writes and onActivityCreated reads back into mParam1 and
     * mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private PullAndLoadListView grid_view_v1;
    private Activity context;
    RelativeLayout mAdContainer;
    ProgressBar recommend_loading;
    RelativeLayout recommend_empty_view;
    TextView recommend_no_data;
    private TextView title_v1;

    private ServerItemAdapter mAdapter;

    /**
     * The one list the adapter wraps. It is only cleared and appended in place, never reassigned,
     * so notifyDataSetChanged always refers to the same object the adapter holds.
     */
    private List<ServerItems> mData;
    private Activity mContext;
    /**
     * Passed to LoadServerDataTask as its listener, because inside the anonymous listener classes
     * below, this means the listener and not the fragment.
     */
    private ShareServerFragment me;
    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    PullAndLoadListView.OnLoadMoreListener onLoadMoreListener = new PullAndLoadListView.OnLoadMoreListener() {
        public void onLoadMore() {
            // When offline, the footer is closed at once and mPageNumber stays unchanged, so the
            // next attempt asks for the same page.
            if (!NetworkUtil.isNetworkAvailable(context, true)) {
                grid_view_v1.onLoadMoreComplete();
                return;
            }

            // mHasMoreData is cleared by any empty result. Once it is false, load-more only closes
            // the footer until a pull-to-refresh sets it back to true.
            if (mHasMoreData) {
                mPageNumber++;
                // The fourth argument is false here and true in onRefresh. This is the only
                // difference between the two requests besides the page number.
                LoadServerDataTask task = new LoadServerDataTask(context, "download", mPageNumber, false, me);
                task.execute();
            } else {
                grid_view_v1.onLoadMoreComplete();
            }
        }
    };
    PullToRefreshListView.OnRefreshListener onRefreshListener = new PullToRefreshListView.OnRefreshListener() {
        public void onRefresh() {
            if (!NetworkUtil.isNetworkAvailable(context, true)) {
                grid_view_v1.onRefreshComplete();
                return;
            }

            // A refresh restarts at page 1 and turns paging back on before the request is sent. An
            // empty answer turns it off again.
            mPageNumber = 1;
            mHasMoreData = true;

            LoadServerDataTask task = new LoadServerDataTask(context, "download", mPageNumber, true, me);
            task.execute();

        }
    };
    /**
     * Starts false, so load-more before the first non-empty result only closes the footer. Set
     * true by a non-empty onLoadFinished and by onRefresh.
     */
    boolean mHasMoreData;
    /**
     * The page most recently requested. onLoadFinished treats 1 as "replace the list" and any
     * other value as "append".
     */
    int mPageNumber = 1;

    /**
     * Arguments go through setArguments, so they survive when the framework recreates the fragment
     * through its no-argument constructor.
     */
    public static ShareServerFragment newInstance(String param1, String param2) {
        ShareServerFragment fragment = new ShareServerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Views are looked up here and not in onCreateView, because getView() only returns the
     * inflated layout after onCreateView has run. The listeners are attached only after context
     * and me are set, since both listeners use them. initLoader with id 0 then delivers the first
     * page to onLoadFinished.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        context = getActivity();
        me = this;

        // Set the adapter
        grid_view_v1 = (PullAndLoadListView) getView().findViewById(R.id.grid_view_v1);
        // init mData
        mData = new ArrayList<>();
        // The adapter gets mData itself, not a copy made here, so later clear/addAll calls on
        // mData change what it shows.
        mAdapter = new ServerItemAdapter(getActivity(), mData);
        // Rows call showDownloadConfirm on this fragment, which works because it implements
        // IShowDownloadConfimDailog.
        mAdapter.setiShowDownloadConfimDailog(this);
        grid_view_v1.setAdapter(mAdapter);
        grid_view_v1.setOnLoadMoreListener(onLoadMoreListener);
        grid_view_v1.setOnRefreshListener(onRefreshListener);

        recommend_loading = (ProgressBar) getView().findViewById(R.id.recommend_loading);

        recommend_no_data = (TextView) getView().findViewById(R.id.recommend_no_data);
        recommend_empty_view = (RelativeLayout) getView().findViewById(R.id.recommend_empty_view);

        title_v1 = (TextView) getView().findViewById(R.id.title_v1);

        // The list stays hidden until the first result arrives. onLoadFinished hides
        // recommend_loading again.
        recommend_loading.setVisibility(View.VISIBLE);

        grid_view_v1.setVisibility(View.GONE);

        title_v1.setVisibility(View.GONE);

        // load data
        getLoaderManager().initLoader(0, null, this);
    }

    /**
     * Only inflates. All findViewById calls wait for onActivityCreated.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_server_list, container, false);

        return view;
    }

    /**
     * Fails fast with a readable ClassCastException if the host activity does not implement
     * OnFragmentInteractionListener.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that onItemClick does nothing after detach.
        mListener = null;
    }


    /**
     * Adds the server to the game and starts the launcher if Minecraft PE is installed.
     *
     * @param serverIp
     * @param serverPort
     * @param serverName
     */
    @Override
    public void showDownloadConfirm(String serverIp, String serverPort, String serverName) {
        // The server is added and the launcher started only when that package is installed.
        // Otherwise CommonHelper.notMcPE handles the message.
        if (CommonHelper.checkApkExist(context, "com.mojang.minecraftpe")) {
            ServerManager.AddServer(serverName, serverIp, serverPort);
            // start mine
            Intent intent1 = new Intent(context, LauncherAppActivity.class);
            context.startActivity(intent1);
        }else{
            CommonHelper.notMcPE(context);
        }

        // Logged in both branches, whether or not the game is installed.
        MobclickAgent.onEvent(context, "map_start");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The size check skips positions beyond the end of mData, so get() is never called out of
        // range.
        if (null != mListener) {
            // Notify the active callbacks interface (the activity, if the
            // fragment is attached to one) that an item has been selected.
            if (position < mData.size())
                mListener.onFragmentInteraction(mData.get(position).getId().toString());
        }
    }

    @Override
    public Loader<List<ServerItems>> onCreateLoader(int i, Bundle bundle) {
        return new ServerLoader(getActivity());
    }

    /**
     * Handles the loader's first page. An empty or null result shows the empty view, closes both
     * indicators and stops paging. A non-empty one replaces or appends depending on mPageNumber.
     * For example, with mPageNumber 1 and 20 items, mData is cleared, refilled with the 20, and
     * the refresh indicator closes.
     */
    @Override
    public void onLoadFinished(Loader<List<ServerItems>> loader, List<ServerItems> rep) {
        recommend_loading.setVisibility(View.GONE);
        if (rep != null && rep.size() > 0) {
            recommend_empty_view.setVisibility(View.GONE);
            grid_view_v1.setVisibility(View.VISIBLE);
            title_v1.setVisibility(View.GONE);
        } else {
            recommend_empty_view.setVisibility(View.VISIBLE);

            grid_view_v1.setVisibility(View.GONE);
            grid_view_v1.onLoadMoreComplete();
            grid_view_v1.onRefreshComplete();

            // Empty result: a later load-more only closes the footer until onRefresh sets this
            // back to true.
            mHasMoreData = false;
            return;
        }
        // mPageNumber is 1 both for the initial load and after onRefresh, so both replace the list
        // instead of appending to it.
        if (mPageNumber == 1) {
            mData.clear();
            grid_view_v1.onRefreshComplete();

        } else {
            grid_view_v1.onLoadMoreComplete();
        }
        mData.addAll(rep);

        mAdapter.notifyDataSetChanged();
        // Any non-empty page re-enables load-more. Paging stops only on an empty page.
        mHasMoreData = true;

    }

    @Override
    public void onLoaderReset(Loader<List<ServerItems>> loader) {

    }

    /**
     * Receives pages from LoadServerDataTask. hasMoreData is not read. An empty or null result
     * keeps the current rows, closes both indicators and stops paging, and unlike onLoadFinished
     * it leaves the empty view as it is. When loadMoreData is false, the rows are replaced;
     * otherwise they are appended.
     */
    @Override
    public void postData(List<ServerItems> rep, boolean hasMoreData, boolean loadMoreData) {
        if (rep != null && rep.size() > 0) {
            recommend_empty_view.setVisibility(View.GONE);
            grid_view_v1.setVisibility(View.VISIBLE);
        } else {
            grid_view_v1.onRefreshComplete();
            grid_view_v1.onLoadMoreComplete();
            mHasMoreData = false;

            return;
        }

        if (!loadMoreData) {
            recommend_empty_view.setVisibility(View.GONE);
            grid_view_v1.setVisibility(View.VISIBLE);
            // 如果是刷新则删除以前的数据
            mData.clear();

        }
        mData.addAll(rep);
        mAdapter.notifyDataSetChanged();

        // Closes whichever indicator matches the request: refresh for a replacement, footer for an
        // append.
        if (!loadMoreData) {
            grid_view_v1.onRefreshComplete();
        } else {
            grid_view_v1.onLoadMoreComplete();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, which SkinDownloadFragment
        // also uses.
        MobclickAgent.onPageStart("DownloadFragmentScreen");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DownloadFragmentScreen");
    }
}
