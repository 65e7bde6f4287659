/*
 * Shows a paged list of maps. DownloadMapLoader first supplies a list for the category. When no
 * category is fixed, LoadMapDataTask then fetches page 1 and later pages, and every batch comes
 * back through postData. mPageNumber and mHasMoreData hold the shared paging state: a refresh
 * resets to page 1 and load-more increments it. A ContentObserver on the download content URIs
 * messages MyHandler, which redraws the adapter so download state stays current.
 * showDownloadConfirm, called from the adapter, shows a data-usage warning before enqueuing a
 * download and records its id in preferences.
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
import com.cd.minecraft.mclauncher.MapStudioActivity;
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

public class MapStudioFragment extends Fragment implements LoaderManager.LoaderCallbacks<List<DownloadMaps>>, AdapterView.OnItemClickListener, IMapDataListener, PullAndLoadListView.OnLoadMoreListener, PullToRefreshListView.OnRefreshListener, IShowDownloadConfimDailog {
    private static final String ARG_PARAM1 = "category";
    private static final String ARG_PARAM2 = "param2";

    private String mParam2;

    /**
     * When non-empty, this hides the category shortcuts and stops all network paging and
     * refreshing. It can also become null if the argument is missing.
     */
    private String category = "";

    private Activity context;

    /**
     * Built on this app's content resolver and package name. It is shared with the adapter and
     * used here to enqueue downloads.
     */
    private DownloadManager downloadManager;

    private DownloadManagerPro downloadManagerPro;

    private DownloadChangeObserver downloadObserver;

    private MyHandler handler;

    private OnFragmentInteractionListener mListener;

    private PullAndLoadListView mListView;

    private List<DownloadMaps> mData;

    private LinearLayout loadingView;

    private DownloadMapAdapter mAdapter;

    RelativeLayout mAdContainer;

    /**
     * The clicked view's tag is a "label,suffix" string set in onActivityCreated. It is passed
     * unchanged as the "category" extra.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), MapCategoryActivity.class);
            String category = (String) v.getTag();
            intent.putExtra("category", category);
            startActivityForResult(intent, 0);
        }
    };

    View.OnClickListener studios = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), MapStudioActivity.class);
            startActivity(intent);
        }
    };

    /**
     * Does the same page-1 reset as onRefresh, but skips the canForceRefresh check.
     */
    PullToRefreshBase.OnRefreshListener onRefreshListener = new PullToRefreshBase.OnRefreshListener() {
        @Override
        public void onRefresh(PullToRefreshBase refreshView) {
            boolean hasNet = NetworkUtil.isNetworkAvailable(context, true);
            if (hasNet) {
                mPageNumber = 1;
                mHasMoreData = true;
                LoadMapDataTask task = new LoadMapDataTask(context, "download", mPageNumber, true, me);
                task.execute();
            }
        }
    };

    /**
     * A 1-based page index. postData clears mData only when this is 1, so every other page is
     * appended.
     */
    int mPageNumber = 1; //最新的

    /**
     * Overwritten by every postData call. onLoadMore requests another page only while this is
     * true.
     */
    boolean mHasMoreData;

    /**
     * Cleared in onLoadFinished when a category is set. After that, a pull-to-refresh only stops
     * its indicator.
     */
    boolean canForceRefresh = true;

    /**
     * Holds this fragment as the IMapDataListener for LoadMapDataTask, because inside the
     * anonymous listener "this" is not the fragment. It is set in onActivityCreated.
     */
    private MapStudioFragment me;

    public static MapStudioFragment newInstance(String param1, String param2) {
        MapStudioFragment fragment = new MapStudioFragment();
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
        context = getActivity();
        me = this;
        downloadManager = new DownloadManager(context.getContentResolver(),
                context.getPackageName());
        downloadManagerPro = new DownloadManagerPro(downloadManager);
        //初始化handler
        handler = new MyHandler();
        // The observer's constructor passes handler to super, so handler must exist first. This
        // also makes onChange run on the handler's thread.
        downloadObserver = new DownloadChangeObserver();
        // The observer is registered here and again in onResume, there also on
        // DownloadManagerPro.CONTENT_URI. onPause and onDestroy each unregister it.
        context.getContentResolver().registerContentObserver(Downloads.CONTENT_URI, true,
                downloadObserver);
        mListView = (PullAndLoadListView) getView().findViewById(R.id.all_map_list);
        // The list stays hidden behind the loading view until postData receives a non-empty first
        // page.
        mListView.setVisibility(View.GONE);
        loadingView = (LinearLayout) getView().findViewById(R.id.page_loading);
        loadingView.setVisibility(View.VISIBLE);
        mData = new ArrayList<DownloadMaps>();
        mAdapter = new DownloadMapAdapter(getActivity(), mData, downloadManager, downloadManagerPro);
        mAdapter.setiShowDownloadConfimDailog(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnLoadMoreListener(this);
        mListView.setOnRefreshListener(this);
        LinearLayout category_layout = (LinearLayout) getView().findViewById(R.id.category_layout);

        LinearLayout map_category1 = (LinearLayout) getView().findViewById(R.id.map_category1);
        LinearLayout map_category2 = (LinearLayout) getView().findViewById(R.id.map_category2);
        LinearLayout map_category3 = (LinearLayout) getView().findViewById(R.id.map_category3);
        LinearLayout map_category4 = (LinearLayout) getView().findViewById(R.id.map_category4);
        LinearLayout map_category5 = (LinearLayout) getView().findViewById(R.id.map_category5);

        // Each shortcut's tag joins two string resources with a comma. Four of them open
        // MapCategoryActivity; map_category4 opens MapStudioActivity through studios and ignores
        // its tag.
        map_category1.setOnClickListener(onClickListener);
        map_category1.setTag(getResources().getString(R.string.category1) + "," + getResources().getString(R.string.category1_m));

        map_category2.setOnClickListener(onClickListener);
        map_category2.setTag(getResources().getString(R.string.category4) + "," + getResources().getString(R.string.category4_m));

        map_category3.setOnClickListener(onClickListener);
        map_category3.setTag(getResources().getString(R.string.category3) + "," + getResources().getString(R.string.category3_m));

        map_category5.setOnClickListener(onClickListener);
        map_category5.setTag(getResources().getString(R.string.category5) + "," + getResources().getString(R.string.category5_m));

        map_category4.setOnClickListener(studios);
        map_category4.setTag(getResources().getString(R.string.category4studio) + "," + getResources().getString(R.string.category4_studio));

        // A fixed category hides the category shortcuts
        if ((category != null && category.length() > 0) || "plugins".equals(category)) {
            category_layout.setVisibility(View.GONE);
        }
        // The loader reads category in onCreateLoader, so category is already set from the
        // arguments above.
        getLoaderManager().initLoader(0, null, this);
        addAd();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map_studio_list, container, false);
        return view;
    }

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
        mListener = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (null != mListener) {
            // Only positions inside mData are forwarded. The host receives the map's id as a
            // string.
            if (position < mData.size()) {
                // Notify the active callbacks interface (the activity, if the
                // fragment is attached to one) that an item has been selected.
                mListener.onFragmentInteraction(mData.get(position)
                        .getId().toString());
            }
        }
    }

    /**
     * The default content for this Fragment has a TextView that is shown when
     * the list is empty. If you would like to change the text, call this method
     * to supply the text it should use.
     */
    public void setEmptyText(CharSequence emptyText) {
        // Only an empty view that is a TextView is updated. With any other view, or none, this
        // does nothing.
        View emptyView = mListView.getEmptyView();
        if (emptyView instanceof TextView) {
            ((TextView) emptyView).setText(emptyText);
        }
    }

    @Override
    public Loader<List<DownloadMaps>> onCreateLoader(int id, Bundle args) {
        return new DownloadMapLoader(getActivity(), category);
    }


    @Override
    public void onLoadFinished(Loader<List<DownloadMaps>> loader, List<DownloadMaps> data) {
        // The local result is posted as page 1 with loadMoreDone false, so mData is replaced and
        // the refresh indicator stops. Without a category, a network page 1 follows and replaces
        // it again. For example, 10 local rows show first and then give way to the 20 rows the
        // task returns.
        mPageNumber = 1;
        postData(data, true, false);
        if (category != null && category.length() > 0) {
            mHasMoreData = false;
            canForceRefresh = false;  //不让刷新
        } else {
            mPageNumber = 1;
            mHasMoreData = true;
            LoadMapDataTask task = new LoadMapDataTask(context, "download", mPageNumber, true, me);
            task.execute();
        }

    }

    @Override
    public void postData(List<DownloadMaps> data, boolean hasMoreData, boolean loadMoreDone) {
        // hasMoreData is stored even when data is empty, so an empty page with false stops further
        // load-more requests.
        mHasMoreData = hasMoreData;
        if (data != null && data.size() > 0) {
            // Example: at page 1 with 20 rows, mData becomes those 20. At page 3 with 20 rows and
            // 40 already present, mData grows to 60.
            if (mPageNumber == 1) {
                mData.clear();
                loadingView.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
            }
            mData.addAll(data);
            mAdapter.notifyDataSetChanged();
        }
        // Stops whichever indicator started this load: the load-more footer when true, the
        // pull-to-refresh header otherwise.
        if (loadMoreDone) {
            mListView.onLoadMoreComplete();
        } else {
            mListView.onRefreshComplete();
        }
        // Runs for every delivery, including an empty one, so the spinner never stays up.
        loadingView.setVisibility(View.GONE);
    }


    @Override
    public void onLoaderReset(Loader<List<DownloadMaps>> loader) {

    }

    @Override
    public void onLoadMore() {
        // With no network, or no more pages, only the footer indicator is stopped and the page
        // number is unchanged.
        boolean hasNet = NetworkUtil.isNetworkAvailable(context, true);
        if (!hasNet) {
            mListView.onLoadMoreComplete();
            return;
        }
        if (mHasMoreData) {
            // The page is incremented before the task runs, so postData sees a page other than 1
            // and appends. After page 1, this requests page 2, and it passes false where refreshes
            // pass true.
            mPageNumber += 1;
            LoadMapDataTask task = new LoadMapDataTask(context, "download", mPageNumber, false, me);
            task.execute();
        } else {
            mListView.onLoadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        boolean hasNet = NetworkUtil.isNetworkAvailable(context, true);
        if (hasNet) {
            // When a category is fixed, refresh is disabled and just completes the indicator.
            if (canForceRefresh) {
                mPageNumber = 1;
                mHasMoreData = true;
                LoadMapDataTask task = new LoadMapDataTask(context, "download", mPageNumber, true, me);
                task.execute();
            } else {
                mListView.onRefreshComplete();
            }
        } else {
            mListView.onRefreshComplete();
        }
    }

    @Override
    public void showDownloadConfirm(final String url, final String apkName, final String mapId) {
        // The dialog cannot be dismissed by touching outside it. Only "继续" enqueues the download;
        // "取消" just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("你现在处在非Wifi网络环境下,继续下载将产生流量消耗,你确定要下载么?")
                .setCancelable(false)
                .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Uri uri = Uri.parse(url);
                        DownloadManager.Request request = new DownloadManager.Request(uri);
                        // The file goes to the public Downloads directory, and the request is
                        // hidden from the system downloads UI.
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/");
                        request.setTitle(apkName);
                        request.setAllowedNetworkTypes(1);
                        request.setDescription(apkName);
                        request.setVisibleInDownloadsUi(false); //不可见
                        request.setAllowedOverRoaming(true);
                        request.setMimeType("application/com.cd.minecraft.download.file");
                        // Three entries tie the download to the map. mapId maps to the id, and the
                        // id is used in keys such as "download_type_42" → "map" and
                        // "map_download_42" → apkName when the id is 42.
                        long downloadId = downloadManager.enqueue(request);
                        PrefUtils.putLong(context, mapId, downloadId);
                        PrefUtils.putString(context, "download_type_" + downloadId, "map");
                        PrefUtils.putString(context, "map_download_" + downloadId, apkName);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    public void updateView() {
        // Skipped while the adapter is empty, because there are no rows to redraw.
        if (mAdapter != null && mAdapter.getCount() > 0) {
            // Sends what 0 with an autoboxed Integer 0 as obj. MyHandler casts obj to Integer, so
            // obj must stay an Integer.
            Message message = handler.obtainMessage(0, 0, 0,
                    0);
            handler.sendMessage(message);
        }
    }

    /**
     * Every change under a watched URI, including changes to descendant URIs since registration
     * passes true, calls updateView. onChange runs on handler's thread because handler is passed
     * to super.
     */
    class DownloadChangeObserver extends ContentObserver {
        public DownloadChangeObserver() {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            updateView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Unregistering first drops the registration made in onActivityCreated or an earlier
            // resume. The observer then watches both download URIs once each. Any exception is
            // only logged, so analytics still starts.
            context.getContentResolver().unregisterContentObserver(downloadObserver);
            context.getContentResolver().registerContentObserver(Downloads.CONTENT_URI, true,
                    downloadObserver);
            context.getContentResolver().registerContentObserver(
                    DownloadManagerPro.CONTENT_URI, true, downloadObserver);
            if (mAdapter != null) {
                // Redraws once, to pick up download changes that occurred while the observer was
                // unregistered during pause.
                mAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MobclickAgent.onPageStart("DownloadFragmentScreen"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // The observer stops watching while paused and is registered again in onResume.
            context.getContentResolver().unregisterContentObserver(
                    downloadObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MobclickAgent.onPageEnd("DownloadFragmentScreen"); //统计页面
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // downloadObserver is null only if onActivityCreated never ran, and in that case there is
        // nothing to unregister.
        if (downloadObserver != null) {
            context.getContentResolver().unregisterContentObserver(
                    downloadObserver);
        }
    }

    /**
     * Handles only message 0, which redraws the adapter. Other message codes are ignored.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    int downloadId = ((Integer) msg.obj).intValue();
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }
}
