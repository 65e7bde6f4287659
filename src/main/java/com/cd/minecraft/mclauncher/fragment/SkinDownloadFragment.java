/*
 * Shows a paged, pull-to-refresh list of skins and downloads the one the user picks through the
 * app's own download provider. Paging works the same way as in the server list. The first page
 * comes from SkinLoader into onLoadFinished, and later pages come from LoadSkinDataTask into
 * postData, with mData, mPageNumber and mHasMoreData shared between them. showDownloadConfirm
 * enqueues a download and records its id in preferences. DownloadChangeObserver watches the
 * download provider and, through MyHandler, redraws the list so that rows reflect download state.
 * The observer is registered in onActivityCreated and onResume and unregistered in onPause and
 * onDestroy.
 */
package com.cd.minecraft.mclauncher.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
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
import com.cd.minecraft.mclauncher.adapter.SkinItemAdapter;
import com.cd.minecraft.mclauncher.dao.SkinItems;
import com.cd.minecraft.mclauncher.loader.SkinLoader;
import com.cd.minecraft.mclauncher.provider.DownloadManager;
import com.cd.minecraft.mclauncher.provider.downloads.Downloads;
import com.cd.minecraft.mclauncher.task.IShowDownloadConfimDailog;
import com.cd.minecraft.mclauncher.task.ISkinDataListener;
import com.cd.minecraft.mclauncher.task.LoadSkinDataTask;
import com.cd.minecraft.mclauncher.utils.DownloadManagerPro;
import com.dramevo.multiplayer.util.NetworkUtil;
import com.cd.minecraft.mclauncher.utils.PrefUtils;
import com.cd.minecraft.mclauncher.widget.PullAndLoadListView;
import com.cd.minecraft.mclauncher.widget.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Use the {@link com.cd.minecraft.mclauncher.fragment.SkinDownloadFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SkinDownloadFragment extends Fragment implements LoaderManager.LoaderCallbacks<List<SkinItems>>, AdapterView.OnItemClickListener, ISkinDataListener, IShowDownloadConfimDailog {
    /**
     * Bundle keys that newInstance writes and onActivityCreated reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Starts false, so load-more does nothing until a non-empty onLoadFinished or a refresh sets
     * it true. Any empty page clears it again.
     */
    boolean mHasMoreData;
    RelativeLayout mAdContainer;
    ProgressBar recommend_loading;
    RelativeLayout recommend_empty_view;
    TextView recommend_no_data;
    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    /**
     * Backing list shared with mAdapterSkin. It is only cleared and appended in place, never
     * reassigned.
     */
    private List<SkinItems> mData;
    private SkinItemAdapter mAdapterSkin;
    PullToRefreshListView.OnRefreshListener onRefreshListener = new PullToRefreshListView.OnRefreshListener() {
        public void onRefresh() {
            // Offline: closes the refresh indicator without changing mPageNumber or mHasMoreData.
            if (!NetworkUtil.isNetworkAvailable(context, true)) {
                grid_view_v2.onRefreshComplete();
                return;
            }

            // Restarts at page 1 and re-enables paging before the request, so the next load-more
            // asks for page 2.
            mPageNumber = 1;
            mHasMoreData = true;

            LoadSkinDataTask task = new LoadSkinDataTask(context, "download", mPageNumber, true, me);
            task.execute();
        }
    };
    PullAndLoadListView.OnLoadMoreListener onLoadMoreListener = new PullAndLoadListView.OnLoadMoreListener() {
        public void onLoadMore() {
            // Offline: closes the footer and leaves the page number unchanged.
            if (!NetworkUtil.isNetworkAvailable(context, true)) {
                grid_view_v2.onLoadMoreComplete();
                return;
            }

            // Once an empty page has set mHasMoreData to false, load-more only closes the footer
            // until a refresh. The page number is bumped before the request and is not rolled back.
            if (mHasMoreData) {
                mPageNumber++;

                // The fourth argument is false for load-more and true in onRefresh. me is the
                // fragment, because this here is the listener.
                LoadSkinDataTask task = new LoadSkinDataTask(context, "download", mPageNumber, false, me);
                task.execute();
            } else {
                grid_view_v2.onLoadMoreComplete();
            }
        }
    };
    private Activity context;
    private Activity mContext;
    private SkinDownloadFragment me;
    private PullAndLoadListView grid_view_v2;
    /**
     * Created in onActivityCreated before downloadObserver, since the observer's constructor
     * passes this handler to ContentObserver.
     */
    private MyHandler handler;
    /**
     * downloadManager, the download infos are read by the adapter through it
     */
    private DownloadManager downloadManager;
    private TextView title_v2;

    /**
     * observer, observe the database change
     */
    private DownloadChangeObserver downloadObserver;

    /**
     * wrapper around downloadManager used by the adapter
     */
    private DownloadManagerPro downloadManagerPro;
    /**
     * The page most recently requested. onLoadFinished replaces the list when it is 1 and appends
     * otherwise.
     */
    int mPageNumber = 1;

    /**
     * Arguments are stored through setArguments so they survive recreation of the fragment.
     */
    public static SkinDownloadFragment newInstance(String param1, String param2) {
        SkinDownloadFragment fragment = new SkinDownloadFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework recreates fragments through this no-argument constructor, so all state has to
     * arrive through the arguments set by newInstance.
     */
    public SkinDownloadFragment() {
        // Required empty public constructor
    }

    /**
     * asks for confirmation before downloading over a non-Wifi network, then enqueues the download
     *
     * @param url
     * @param mapName
     * @param mapId
     */
    @Override
    public void showDownloadConfirm(final String url, final String mapName, final String mapId) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("你现在处在非Wifi网络环境下,继续下载将产生流量消耗,你确定要下载么?")
                .setCancelable(false)
                .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The request is built from the url handed over by the adapter. The title
                        // and the description are both the item name.
                        DownloadManager.Request requestGame = new DownloadManager.Request(Uri.parse(url));

                        requestGame.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/");
                        requestGame.setTitle(mapName);
                        requestGame.setAllowedNetworkTypes(1);
                        requestGame.setDescription(mapName);
                        requestGame.setVisibleInDownloadsUi(false);
                        requestGame.setMimeType("application/com.cd.minecraft.download.file");

                        // The download id is stored under "skin_" + mapId, where the adapter reads
                        // it, so a second download of the same item overwrites the earlier id.
                        long downloadId = downloadManager.enqueue(requestGame);
                        PrefUtils.putLong(context, "skin_" + mapId, downloadId);
                        // Reverse lookups keyed by the download id. For example, with mapId "42"
                        // and downloadId 7, preferences hold skin_42=7, download_type_7="skin" and
                        // skin_download_7=mapName.
                        PrefUtils.putString(context, "download_type_" + downloadId, "skin");
                        PrefUtils.putString(context, "skin_download_" + downloadId, mapName);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Order matters here: downloadManager and downloadManagerPro must exist before the adapter is
     * built with them, and handler before downloadObserver. Views are only looked up now because
     * getView() returns the inflated layout only after onCreateView.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        context = getActivity();
        me = this;

        // Built on the activity's ContentResolver and package name. The same instance is given to
        // the adapter, directly and through downloadManagerPro, and is used by
        // showDownloadConfirm.
        downloadManager = new DownloadManager(context.getContentResolver(), context.getPackageName());
        downloadManagerPro = new DownloadManagerPro(downloadManager);
        handler = new MyHandler();

        // register download observer
        downloadObserver = new DownloadChangeObserver();
        // Registers the observer here, and onResume registers it again, there also on
        // DownloadManagerPro.CONTENT_URI. onPause and onDestroy each unregister it completely.
        context.getContentResolver().registerContentObserver(Downloads.CONTENT_URI, true, downloadObserver);

        // init mData
        mData = new ArrayList<SkinItems>();

        recommend_loading = (ProgressBar) getView().findViewById(R.id.recommend_loading);
        recommend_no_data = (TextView) getView().findViewById(R.id.recommend_no_data);
        recommend_empty_view = (RelativeLayout) getView().findViewById(R.id.recommend_empty_view);

        mContext = getActivity();
        me = this;

        title_v2 = (TextView) getView().findViewById(R.id.title_v2);
        grid_view_v2 = (PullAndLoadListView) getView().findViewById(R.id.grid_view_v2);
        grid_view_v2.setOnLoadMoreListener(onLoadMoreListener);
        grid_view_v2.setOnRefreshListener(onRefreshListener);

        // The adapter gets both managers along with mData, which lets its rows read download
        // information for each skin.
        mAdapterSkin = new SkinItemAdapter(getActivity(), mData, downloadManager, downloadManagerPro);
        mAdapterSkin.setiShowDownloadConfimDailog(this);
        grid_view_v2.setAdapter(mAdapterSkin);

        // The list stays hidden until onLoadFinished shows it or swaps in the empty view.
        recommend_loading.setVisibility(View.VISIBLE);
        grid_view_v2.setVisibility(View.GONE);

        title_v2.setVisibility(View.GONE);

        // load data
        getLoaderManager().initLoader(0, null, this);
    }

    /**
     * Only inflates. View lookups wait for onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.frag_skin_download, container, false);

        return view;
    }

    /**
     * Throws a descriptive ClassCastException when the host does not implement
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
        // Once this is null, onItemClick ignores clicks.
        mListener = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Acts only while attached, and only for positions inside mData.
        if (null != mListener) {
            // Notify the active callbacks interface (the activity, if the
            // fragment is attached to one) that an item has been selected.

            if (position < mData.size())
                mListener.onFragmentInteraction(mData.get(position).getId().toString());
        }
    }

    @Override
    public Loader<List<SkinItems>> onCreateLoader(int i, Bundle bundle) {
        return new SkinLoader(getActivity());
    }

    /**
     * Handles the loader's first page. An empty or null result shows the empty view, closes only
     * the load-more footer and stops paging. A non-empty result with mPageNumber 1 clears mData
     * and closes the refresh indicator, otherwise it appends and closes the footer. In both
     * non-empty cases paging is re-enabled.
     */
    @Override
    public void onLoadFinished(Loader<List<SkinItems>> loader, List<SkinItems> rep) {
        recommend_loading.setVisibility(View.GONE);
        if (rep != null && rep.size() > 0) {
            recommend_empty_view.setVisibility(View.GONE);

            grid_view_v2.setVisibility(View.VISIBLE);
            title_v2.setVisibility(View.GONE);
        } else {
            recommend_empty_view.setVisibility(View.VISIBLE);

            grid_view_v2.setVisibility(View.GONE);
            title_v2.setVisibility(View.GONE);

            grid_view_v2.onLoadMoreComplete();
            mHasMoreData = false;
            return;
        }
        // mPageNumber is 1 both on the initial load and after onRefresh, so these replace the
        // list.
        if (mPageNumber == 1) {
            mData.clear();
            grid_view_v2.onRefreshComplete();

        } else {
            grid_view_v2.onLoadMoreComplete();
        }
        mData.addAll(rep);

        mAdapterSkin.notifyDataSetChanged();
        mHasMoreData = true;
    }

    @Override
    public void onLoaderReset(Loader<List<SkinItems>> loader) {

    }

    /**
     * Receives pages from LoadSkinDataTask. hasMoreData is not read. An empty or null result keeps
     * the current rows, closes both indicators and stops load-more until the next refresh.
     * Otherwise a refresh (loadMoreData false) replaces mData and an append adds to it.
     */
    @Override
    public void postData(List<SkinItems> rep, boolean hasMoreData, boolean loadMoreData) {
        if (rep == null || rep.size() <= 0) {
            grid_view_v2.onRefreshComplete();
            grid_view_v2.onLoadMoreComplete();
            mHasMoreData = false;
            return;
        }

        if (!loadMoreData) {
            recommend_empty_view.setVisibility(View.GONE);

            grid_view_v2.setVisibility(View.VISIBLE);
            title_v2.setVisibility(View.GONE);
            // 如果是刷新则删除以前的数据
            mData.clear();

        }
        // Appends after the optional clear. notifyDataSetChanged then redraws, because the adapter
        // wraps this same list.
        mData.addAll(rep);
        mAdapterSkin.notifyDataSetChanged();

        if (!loadMoreData) {
            grid_view_v2.onRefreshComplete();
        } else {
            grid_view_v2.onLoadMoreComplete();
        }

    }

    /**
     * Called from DownloadChangeObserver.onChange. It skips the message when there is no adapter
     * or it has no rows, so an empty list is not redrawn on each provider change.
     */
    public void updateView() {
        if (mAdapterSkin != null && mAdapterSkin.getCount() > 0) {
            // Sends what 0 with an Integer 0 as obj, the only case MyHandler handles.
            handler.sendMessage(handler.obtainMessage(0, 0, 0, Integer.valueOf(0)));
        }
    }

    /**
     * Unregisters first so that the registrations below are not added on top of the one from
     * onActivityCreated or an earlier resume. The observer is then registered on both provider
     * URIs. notifyDataSetChanged refreshes rows for download progress that happened while paused.
     * Any exception is printed, and the analytics call still runs.
     */
    @Override
    public void onResume() {
        super.onResume();

        try {
            // register download observer
            context.getContentResolver().unregisterContentObserver(downloadObserver);
            context.getContentResolver().registerContentObserver(Downloads.CONTENT_URI, true, downloadObserver);
            context.getContentResolver().registerContentObserver(DownloadManagerPro.CONTENT_URI, true, downloadObserver);

            if (mAdapterSkin != null) {
                mAdapterSkin.notifyDataSetChanged();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        MobclickAgent.onPageStart("DownloadFragmentScreen");
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Stops redraws while paused. onResume registers the observer again.
            context.getContentResolver().unregisterContentObserver(downloadObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MobclickAgent.onPageEnd("DownloadFragmentScreen");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before onActivityCreated created the
        // observer.
        if (downloadObserver != null) {
            context.getContentResolver().unregisterContentObserver(downloadObserver);
        }

    }

    /**
     * DownloadChangeObserver, observer the provider change
     */
    class DownloadChangeObserver extends ContentObserver {

        /**
         * Passing handler makes ContentObserver post onChange to that handler's thread. handler is
         * created in onActivityCreated on the main thread, which is where adapter updates have to
         * run.
         */
        public DownloadChangeObserver() {
            super(handler);
        }

        /*
         * 当所观察的Uri发生变化时，回调此方法
         * @see android.database.ContentObserver#onChange(boolean)
         */
        @Override
        public void onChange(boolean selfChange) {
            // Reacts to every change under the watched URIs. selfChange is ignored.
            updateView();
        }
    }

    /**
     * MyHandler, refreshes the skin list
     */
    private class MyHandler extends Handler {
        /**
         * Handles only what 0. The Integer in obj is read into position, but the whole list is
         * redrawn regardless of its value.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    int position = (Integer) msg.obj;
                    mAdapterSkin.notifyDataSetChanged();
                    break;
            }
        }
    }
}
