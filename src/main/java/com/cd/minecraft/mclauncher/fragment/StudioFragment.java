/*
 * Shows a pull-to-refresh, load-more list of downloadable maps and keeps its rows in step with
 * download progress. A loader first reads maps for the chosen category. When no category is set,
 * onLoadFinished then starts a LoadMapDataTask for page 1, and that task and later ones report
 * back through postData, which replaces the rows on page 1 and appends on later pages.
 * mPageNumber, mHasMoreData and canForceRefresh are shared by the refresh, load-more and loader
 * paths. A content observer on the download provider posts to MyHandler, which redraws the
 * adapter, and the adapter can ask for a confirm dialog that enqueues a download.
 */
package com.cd.minecraft.mclauncher.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.MapCategoryActivity;
import com.cd.minecraft.mclauncher.OnFragmentInteractionListener;
import com.cd.minecraft.mclauncher.R;
import com.cd.minecraft.mclauncher.adapter.DownloadMapAdapter;
import com.cd.minecraft.mclauncher.dao.DownloadMaps;
import com.cd.minecraft.mclauncher.loader.DownloadMapLoader;
import com.cd.minecraft.mclauncher.provider.DownloadManager;
import com.cd.minecraft.mclauncher.provider.downloads.Downloads;
import com.cd.minecraft.mclauncher.task.IMapDataListener;
import com.cd.minecraft.mclauncher.task.IShowDownloadConfimDailog;
import com.cd.minecraft.mclauncher.task.LoadMapDataTask;
import com.cd.minecraft.mclauncher.utils.DownloadManagerPro;
import com.dramevo.multiplayer.util.NetworkUtil;
import com.cd.minecraft.mclauncher.utils.PrefUtils;
import com.cd.minecraft.mclauncher.widget.PullAndLoadListView;
import com.cd.minecraft.mclauncher.widget.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class StudioFragment extends Fragment implements LoaderManager
        .LoaderCallbacks<List<DownloadMaps>>, AdapterView.OnItemClickListener, IMapDataListener,
        PullAndLoadListView.OnLoadMoreListener, PullToRefreshListView.OnRefreshListener,
        IShowDownloadConfimDailog {
    /**
     * Argument keys written by newInstance and read back in onActivityCreated.
     */
    private static final String ARG_PARAM1 = "category";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Empty by default, so a fragment created without arguments takes the all-maps path that
     * fetches network pages; a null from getString is treated the same way by onLoadFinished.
     */
    private String category = "";
    private String mParam2;

    private OnFragmentInteractionListener mListener;
    /**
     * Set only in onActivityCreated; the network checks, tasks, dialog and observer calls all use
     * it, so they rely on that callback having run.
     */
    private Activity context;
    private PullAndLoadListView mListView;
    private LinearLayout loadingView;
    private DownloadMapAdapter mAdapter;
    private List<DownloadMaps> mData;
    private DownloadManager downloadManager;
    private DownloadManagerPro downloadManagerPro;
    /**
     * Handed to each LoadMapDataTask as its listener, so task results come back through postData.
     */
    private StudioFragment me;
    private MyHandler handler;
    private DownloadChangeObserver downloadObserver;

    RelativeLayout mAdContainer;
    /**
     * Opens MapCategoryActivity for the category stored as the clicked view's tag, with request
     * code 0.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), MapCategoryActivity.class);
            intent.putExtra("category", (String) v.getTag());
            startActivityForResult(intent, 0);
        }
    };
    /**
     * Resets to page 1, assumes more data and fetches the first download page when the network is
     * up; unlike onRefresh it does not consult canForceRefresh.
     */
    PullToRefreshBase.OnRefreshListener onRefreshListener = new PullToRefreshBase.OnRefreshListener() {
        @Override
        public void onRefresh(PullToRefreshBase refreshView) {
            if (NetworkUtil.isNetworkAvailable(context, true)) {
                mPageNumber = 1;
                mHasMoreData = true;
                LoadMapDataTask task = new LoadMapDataTask(context, "download", mPageNumber, true, me);
                task.execute();
            }
        }
    };

    public StudioFragment() {
    }

    public static StudioFragment newInstance(String param1, String param2) {
        StudioFragment fragment = new StudioFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    private void addAd() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            category = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Order matters: context must be set before the DownloadManager and the observer
        // registration use it.
        context = getActivity();
        me = this;
        downloadManager = new DownloadManager(context.getContentResolver(), context
                .getPackageName());
        downloadManagerPro = new DownloadManagerPro(downloadManager);
        // Created before DownloadChangeObserver, whose constructor passes this handler to
        // ContentObserver.
        handler = new MyHandler();



        // 每当系统的下载条目发生变化时，会收到消息回调
        downloadObserver = new DownloadChangeObserver();
        // Registered on Downloads.CONTENT_URI here and again in each onResume, which also
        // registers the same observer on DownloadManagerPro.CONTENT_URI; onPause and onDestroy
        // unregister the observer from every URI it was registered on.
        context.getContentResolver().registerContentObserver(Downloads.CONTENT_URI, true,
                downloadObserver);

        // The list stays hidden behind the loading view until postData receives a non-empty first
        // page.
        mListView = (PullAndLoadListView) getView().findViewById(R.id.all_map_list);
        mListView.setVisibility(View.GONE);
        loadingView = (LinearLayout) getView().findViewById(R.id.page_loading);
        loadingView.setVisibility(View.VISIBLE);
        // postData changes this list in place and then notifies the adapter.
        mData = new ArrayList<DownloadMaps>();
        mAdapter = new DownloadMapAdapter(getActivity(), mData, downloadManager,downloadManagerPro);
        mAdapter.setiShowDownloadConfimDailog(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnLoadMoreListener(this);
        mListView.setOnRefreshListener(this);
        // Starts the category load; its result arrives in onLoadFinished, which may go on to fetch
        // from the network.
        getLoaderManager().initLoader(0, null, this);
        addAd();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_studio, container, false);

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The hosting activity must implement the interaction listener, otherwise attaching
            // fails with a ClassCastException naming the activity.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Clicks are ignored after detach, and positions at or past mData.size() are skipped, e.g.
        // position 10 when 10 maps are loaded.
        if (null != mListener) {
            if (position < mData.size()) {
                mListener.onFragmentInteraction(mData.get(position).getId()
                        .toString());
            }
        }
    }

    /**
     * Sets the text shown by the list's empty view, if it is a TextView.
     */
    public void setEmptyText(CharSequence emptyText) {
        View emptyView = mListView.getEmptyView();

        if (emptyView instanceof TextView) {
            ((TextView) emptyView).setText(emptyText);
        }
    }

    @Override
    public Loader<List<DownloadMaps>> onCreateLoader(int id, Bundle args) {
        // Built with the current category, so the loaded list depends on the arguments read in
        // onActivityCreated.
        return new DownloadMapLoader(getActivity(), category);
    }

    @Override
    public void onLoadFinished(
            Loader<List<DownloadMaps>> loader, List<DownloadMaps> data) {
        // Page 1 makes postData replace any existing rows; loadMoreDone false means the refresh
        // header is the one closed.
        mPageNumber = 1;
        postData(data, true, false);
        /**
         * 切换地图分类时，不从网络上读取新的数据,只展示从本地数据库中读取到的地图数据。
         */
        if (category != null && category.length() > 0) {
            mHasMoreData = false;
            canForceRefresh = false;// 强制刷新标志
        } else {
            mPageNumber = 1;
            mHasMoreData = true;
            // Without a category, page 1 is fetched from the network and replaces the loaded rows
            // when it arrives.
            LoadMapDataTask task = new LoadMapDataTask(context,"download",mPageNumber,true,me);
            task.execute();
        }


    }


    @Override
    public void postData(List<DownloadMaps> data, boolean hasMoreData,
                         boolean loadMoreDone) {
        // Shared by the loader and every task. A null or empty list changes no rows, so an empty
        // page 1 keeps the old ones, but hasMoreData is still recorded and the header or footer
        // still closed. Example: page 1 with 20 maps gives 20 rows; page 2 with 20 more gives 40.
        mHasMoreData = hasMoreData;
        if (data != null && data.size() > 0) {
            if (mPageNumber == 1) {
                mData.clear();
                loadingView.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
            }

            mData.addAll(data);
            mAdapter.notifyDataSetChanged();
        }

        if (loadMoreDone) {
            mListView.onLoadMoreComplete();
        } else {
            mListView.onRefreshComplete();
        }

        // Hidden on every call, so an empty first result still removes the spinner, while the list
        // stays GONE until non-empty data arrives.
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onLoaderReset(Loader<List<DownloadMaps>> loader) {
    }

    /*******************************
     * 地图数据加载
     ******************************/
    int mPageNumber = 1;
    boolean mHasMoreData;// 是否还有更多的数据，是指判断网络数据情况。
    boolean canForceRefresh = true;// 强制刷新标志

    @Override
    public void onLoadMore() {
        // Offline, the footer is closed at once and the page number stays as it was.
        if (!NetworkUtil.isNetworkAvailable(context, true)) {
            mListView.onLoadMoreComplete();
        } else {
            // When no more data is expected nothing is started and the footer is closed at once.
            if (mHasMoreData) {
                // Advanced before the fetch, so postData sees a page above 1 and appends; after
                // page 1 the next call requests page 2.
                mPageNumber++;
                LoadMapDataTask task = new LoadMapDataTask(context, "download", mPageNumber,
                        false, me);
                task.execute();
            } else {
                mListView.onLoadMoreComplete();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Closed at once when offline or after a category load cleared canForceRefresh; otherwise
        // page 1 is refetched and postData replaces the list.
        if (!NetworkUtil.isNetworkAvailable(context, true) || !canForceRefresh) {
            mListView.onRefreshComplete();

        } else {
            mPageNumber = 1;
            mHasMoreData = true;
            LoadMapDataTask task = new LoadMapDataTask(context, "download", mPageNumber,true,me);
            task.execute();
        }

    }

    /**
     * 当系统不是wifi网络时，提示是否继续下载
     */
    @Override
    public void showDownloadConfirm(final String url,
                                    final String mapName,
                                    final String mapId) {
        // Not cancelable, so only the two buttons close the dialog, and only the continue button
        // enqueues anything.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("你现在处在非Wifi网络环境下,继续下载将产生流量消耗,你确定要下载么?")
                .setCancelable(false)
                .setPositiveButton("继续",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {

                                // The request saves to the public Downloads directory, is hidden
                                // from the system downloads UI, and uses the map name as both
                                // title and description.
                                DownloadManager.Request r = new DownloadManager.Request(
                                        Uri.parse(url));
                                r.setDestinationInExternalPublicDir(
                                        Environment.DIRECTORY_DOWNLOADS, "/");
                                r.setTitle(mapName);
                                r.setAllowedNetworkTypes(1);
                                r.setDescription(mapName);
                                r.setVisibleInDownloadsUi(false);
                                r.setAllowedOverRoaming(true);
                                r.setMimeType("application/com.cd.minecraft.download.file");

                                // Three preference entries tie the map to its download: the map id
                                // holds the download id, and the download id keys its type and
                                // name, e.g. id 42 gives download_type_42 and map_download_42.
                                long downloadId = downloadManager.enqueue(r);
                                PrefUtils.putLong(context, mapId, downloadId);
                                PrefUtils.putString(context, "download_type_" + downloadId, "map");
                                PrefUtils.putString(context, "map_download_" + downloadId, mapName);
                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                dialog.cancel();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Built with the default constructor during onActivityCreated, so it runs on the main thread
     * and adapter redraws triggered by the observer happen there.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    int unused = (int) msg.obj;
                    mAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    class DownloadChangeObserver extends ContentObserver {
        public DownloadChangeObserver() {
            // Needs handler assigned first, which onActivityCreated does before creating this
            // observer.
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            // Fires for changes under the observed URIs and their descendants, since each
            // registration passes notifyForDescendants true.
            updateView();
        }
    }

    public void updateView() {
        // Skips the redraw while the list is empty; otherwise queues message 0 so the adapter
        // redraws on the handler's thread.
        if (mAdapter != null && mAdapter.getCount() > 0) {
            handler.sendMessage(handler.obtainMessage(0, 0, 0, 0));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Unregistering first removes every earlier registration, so registering again does
            // not stack duplicates across resume cycles; any failure is only logged.
            context.getContentResolver().unregisterContentObserver(downloadObserver);
            context.getContentResolver().registerContentObserver(Downloads.CONTENT_URI, true,
                    downloadObserver);
            context.getContentResolver().registerContentObserver(
                    DownloadManagerPro.CONTENT_URI, true, downloadObserver);
            if (mAdapter != null) {
                // Redraws the rows on return, as download state may have changed while the
                // observer was off.
                mAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Pairs with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("DownloadFragmentScreen");
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Stops progress updates while paused; onResume registers again.
            context.getContentResolver().unregisterContentObserver(
                    downloadObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MobclickAgent.onPageEnd("DownloadFragmentScreen");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any registration still in place, such as the one from onActivityCreated when the
        // pause path did not remove it.
        if (null != downloadObserver)
            context.getContentResolver().unregisterContentObserver(
                    downloadObserver);
    }

}
