/*
 * Shows a pull-to-refresh, load-more list of downloadable scripts and keeps each row's download
 * state current. The first page comes from a ScriptLoader through the LoaderManager, while
 * refreshes and further pages come from LoadScriptDataTask, which reports back through postData.
 * mPageNumber and mHasMoreData are shared by both paths and decide whether incoming rows replace
 * the list or extend it and whether more pages are asked for. A ContentObserver on the download
 * provider URIs posts through MyHandler to redraw the adapter, and it is registered and
 * unregistered over the lifecycle. The adapter calls showDownloadConfirm, which enqueues a
 * download after the user agrees and records its id in preferences.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.OnFragmentInteractionListener;
import com.cd.minecraft.mclauncher.R;
import com.cd.minecraft.mclauncher.adapter.ScriptItemAdapter;
import com.cd.minecraft.mclauncher.dao.ScriptItems;
import com.cd.minecraft.mclauncher.loader.ScriptLoader;
import com.cd.minecraft.mclauncher.provider.DownloadManager;
import com.cd.minecraft.mclauncher.provider.downloads.Downloads;
import com.cd.minecraft.mclauncher.task.IScriptDataListener;
import com.cd.minecraft.mclauncher.task.IShowDownloadConfimDailog;
import com.cd.minecraft.mclauncher.task.LoadScriptDataTask;
import com.cd.minecraft.mclauncher.utils.DownloadManagerPro;
import com.dramevo.multiplayer.util.NetworkUtil;
import com.cd.minecraft.mclauncher.utils.PrefUtils;
import com.cd.minecraft.mclauncher.widget.PullAndLoadListView;
import com.cd.minecraft.mclauncher.widget.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment representing a list of Items.
 * <p />
 * Activities containing this fragment MUST implement the {@link com.cd.minecraft.mclauncher.OnFragmentInteractionListener}
 * interface.
 */
public class ScriptDownloadFragment extends Fragment implements LoaderManager.LoaderCallbacks<List<ScriptItems>>, AdapterView.OnItemClickListener, IScriptDataListener, PullAndLoadListView.OnLoadMoreListener, PullToRefreshListView.OnRefreshListener,IShowDownloadConfimDailog {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private Activity context;

    private OnFragmentInteractionListener mListener;
    private List<ScriptItems> mData;
    private ScriptItemAdapter mAdapter;
    private PullAndLoadListView mListView;
    private MyHandler handler;
    private DownloadChangeObserver downloadObserver;
    private DownloadManager downloadManager;
    private DownloadManagerPro downloadManagerPro;
    /**
     * Self reference handed to LoadScriptDataTask as the listener whose postData receives each
     * page.
     */
    private ScriptDownloadFragment me;

    private LinearLayout loadingView;
    RelativeLayout mAdContainer;
    /**
     * Page 1 makes the next non-empty postData clear the list before adding rows. Load more raises
     * it, and refresh and loader completion reset it to 1.
     */
    int mPageNumber = 1;

    /**
     * Taken from every postData call, and onLoadMore does nothing further while it is false.
     */
    boolean mHasMoreData;


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ScriptDownloadFragment.
     */
    public static ScriptDownloadFragment newInstance(String param1, String param2) {
        ScriptDownloadFragment fragment = new ScriptDownloadFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    public ScriptDownloadFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        context = getActivity();
        me = this;

        downloadManager = new DownloadManager(context.getContentResolver(),
                context.getPackageName());
        // The plain manager and its wrapper are both handed to the adapter, which uses them to
        // read the download state of each row.
        downloadManagerPro = new DownloadManagerPro(downloadManager);
        // Must come before the observer is built, because DownloadChangeObserver passes handler to
        // its super constructor. Swapping the two lines would give the observer a null handler, so
        // onChange would no longer be delivered through this handler.
        handler = new MyHandler();
        downloadObserver = new DownloadChangeObserver();
        // The observer is attached to Downloads.CONTENT_URI here and to both URIs in onResume.
        // unregisterContentObserver in onPause drops every URI this observer is registered on, so
        // onResume first drops this registration and then watches both again.
        context.getContentResolver().registerContentObserver(Downloads.CONTENT_URI, true,
                downloadObserver);

        mListView = (PullAndLoadListView) getView().findViewById(R.id.all_map_list);
        loadingView = (LinearLayout) getView().findViewById(R.id.page_loading); // 加载视图

        // The loading view shows and the list stays hidden until postData receives a non-empty
        // page.
        loadingView.setVisibility(View.VISIBLE);
        mData = new ArrayList<ScriptItems>();
        mAdapter = new ScriptItemAdapter(getActivity(), mData, downloadManager, downloadManagerPro);
        // The adapter calls back into showDownloadConfirm when a row's download needs confirming.
        mAdapter.setiShowDownloadConfimDailog(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnLoadMoreListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setVisibility(View.GONE);
        //Hide Category Layout
        LinearLayout category_layout = (LinearLayout) getView().findViewById(R.id.category_layout);
        category_layout.setVisibility(View.GONE);

        // Prepare the loader.  Either re-connect with an existing one,
        // or start a new one.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mapseed_list, container, false);
        return view;
    }

    @Override
    public void showDownloadConfirm(final String url, final String mapName,final String mapId) {
        // setCancelable(false) means the dialog can only be closed with one of its two buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("你现在处在非Wifi网络环境下,继续下载将产生流量消耗,你确定要下载么?")
                .setCancelable(false)
                .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        DownloadManager.Request request = new DownloadManager.Request(
                                Uri.parse(url));
                        // Files go into the public Downloads directory, with "/" as the subpath.
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                                "/");
                        request.setTitle(mapName);
                        request.setAllowedNetworkTypes(1);
                        request.setDescription(mapName);
                        request.setVisibleInDownloadsUi(false);
                        request.setAllowedOverRoaming(true);
                        request.setMimeType("application/com.cd.minecraft.download.file");
                        long downloadId = downloadManager.enqueue(request);
                        // The download id is stored under "script_" + the item id, where the adapter
                        // reads it, so a later download of the same item overwrites the earlier id.
                        PrefUtils.putLong(context, "script_" + mapId, downloadId);
                        // Reverse mapping from download id to item name, so code that only knows a
                        // finished download's id can look up what it was.
                        PrefUtils.putString(context, "script_download_" + downloadId, mapName);

                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host activity without the interface fails at attach time with a message naming the
            // activity, rather than later when an item is clicked.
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
            // Positions at or past mData.size() are ignored, so rows the list shows beyond the
            // data cannot index out of range.
            if (position < mData.size()) {
                // Notify the active callbacks interface (the activity, if the
                // fragment is attached to one) that an item has been selected.
                mListener.onFragmentInteraction(mData.get(position).getId().toString());
            }
        }
    }

    /**
     * The default content for this Fragment has a TextView that is shown when
     * the list is empty. If you would like to change the text, call this method
     * to supply the text it should use.
     */
    public void setEmptyText(CharSequence emptyText) {
        // A null or non-TextView empty view is left unchanged.
        View emptyView = mListView.getEmptyView();

        if (emptyView instanceof TextView) {
            ((TextView) emptyView).setText(emptyText);
        }
    }

    @Override
    public Loader<List<ScriptItems>> onCreateLoader(int id, Bundle args) {
        // This is called when a new Loader needs to be created.  This
        // sample only has one Loader with no arguments, so it is simple.
        return new ScriptLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<List<ScriptItems>> loader, List<ScriptItems> data) {
        // Set the new data in the adapter.
        mPageNumber = 1;
        postData(data, true, false);
    }

    @Override
    public void postData(List<ScriptItems> data, boolean hasMoreData, boolean loadMoreDone) {
        mHasMoreData = hasMoreData;
        if (data != null && data.size() > 0) {
            mListView.setVisibility(View.VISIBLE);
            if (mPageNumber == 1) {
                // 清除对于数据
                mData.clear();
                loadingView.setVisibility(View.GONE);
            }
            mData.addAll(data);
            mAdapter.notifyDataSetChanged();
        }
        // loadMoreDone chooses which spinner to stop, the footer one for load more or the header
        // one for refresh.
        if (loadMoreDone) {
            mListView.onLoadMoreComplete();
        } else {
            mListView.onRefreshComplete();
        }

        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onLoaderReset(Loader<List<ScriptItems>> loader) {
    }

    @Override
    public void onLoadMore() {
        // When offline, the footer spinner is stopped and the page number is left unchanged.
        if (!NetworkUtil.isNetworkAvailable(context, true)) {
            mListView.onLoadMoreComplete();
            return;
        }

        // 没有更多数据了
        if (!mHasMoreData) {
            mListView.onLoadMoreComplete();
            return;
        }

        // The page advances before the task runs, for example from 1 to 2, and it stays advanced
        // even if that page comes back empty.
        mPageNumber = mPageNumber + 1;
        LoadScriptDataTask task = new LoadScriptDataTask(context, "download", mPageNumber, false,
                me);
        task.execute();
    }

    @Override
    public void onRefresh() {
        if (!NetworkUtil.isNetworkAvailable(context, true)) {
            mListView.onRefreshComplete();
            return;
        }
        // A refresh starts again from page 1, so postData clears the old rows. mHasMoreData is set
        // back to true so load more works again until a response says otherwise.
        mPageNumber = 1;
        mHasMoreData = true;
        LoadScriptDataTask task = new LoadScriptDataTask(context, "download", mPageNumber, true,
                me);
        task.execute();
    }

    /**
     * Any change at the watched URIs triggers updateView. Delivery goes through handler, which was
     * created in onActivityCreated and so runs on that thread's looper.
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


    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 redraws the whole adapter, and the position carried in obj does not narrow
            // the redraw.
            switch (msg.what) {
                case 0:
                    int pos = (Integer) msg.obj;
                    mAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }

    }

    public void updateView() {
        if (mAdapter != null) {
            // A redraw is posted only when the adapter has rows. The message is what 0 with obj
            // boxed as Integer 0, which handleMessage casts back.
            if (mAdapter != null && mAdapter.getCount() > 0) {
                handler.sendMessage(handler.obtainMessage(0, 0, 0, 0));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any exception from re-registering is printed, and the page-start analytics call below
        // still runs.
        try {
            context.getContentResolver().unregisterContentObserver(downloadObserver);
            context.getContentResolver().registerContentObserver(Downloads.CONTENT_URI, true,
                    downloadObserver);
            context.getContentResolver().registerContentObserver(DownloadManagerPro.CONTENT_URI,
                    true, downloadObserver);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MobclickAgent.onPageStart("DownloadFragmentScreen"); // 统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            context.getContentResolver().unregisterContentObserver(downloadObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Ends the analytics page opened by onPageStart in onResume, using the same page name.
        MobclickAgent.onPageEnd("DownloadFragmentScreen"); // 保证 onPageEnd 在onPause
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Last unregistration of the observer, guarded against onActivityCreated never having
        // created it.
        if (downloadObserver != null)
            context.getContentResolver().unregisterContentObserver(downloadObserver);
    }

}
