/*
 * Shows a pull-to-refresh, load-more list of downloadable maps and starts map downloads.
 * onActivityCreated first fills the list from a DownloadMapLoader for the chosen category. When no
 * category was given, onLoadFinished then asks LoadMapDataTask for page 1, and each task reports
 * back through postData. The fields mPageNumber, mHasMoreData and canForceRefresh are shared by
 * refresh, load-more and postData, and postData uses the page number to decide whether to replace
 * or append rows. A content observer on the download URIs posts to a handler, which redraws the
 * adapter so the rows follow download changes.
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

/**
 * Acts as its own loader callback, item-click listener, paging and refresh listener, data sink for
 * LoadMapDataTask and download-confirm handler for the adapter, so all of these paths work on the
 * same fields.
 */
public class MapDownloadFragment extends Fragment implements
		LoaderManager.LoaderCallbacks<List<DownloadMaps>>,
		AdapterView.OnItemClickListener, IMapDataListener,
		PullAndLoadListView.OnLoadMoreListener,
		PullToRefreshListView.OnRefreshListener, IShowDownloadConfimDailog {

	/**
	 * Key of the category argument, which decides whether the list is network-backed or local
	 * only.
	 */
	private static final String ARG_PARAM1 = "category";
	private static final String ARG_PARAM2 = "param2";
	private String mParam2;
	private Activity context;
	/**
	 * Empty means no category, which enables network paging after the local load. A non-empty
	 * value hides the category bar and turns off refresh and paging.
	 */
	private String category = "";

	private DownloadManagerPro downloadManagerPro;
	private DownloadManager downloadManager;
	private DownloadChangeObserver downloadObserver;

	private OnFragmentInteractionListener mListener;

	/**
	 * Passed to LoadMapDataTask as the IMapDataListener that receives each page.
	 */
	private MapDownloadFragment me;

	/**
	 * The fragment's ListView/GridView.
	 */
	private PullAndLoadListView mListView;
	private LinearLayout loadingView;

	/**
	 * Created on the main thread in onActivityCreated, so its messages run there and may touch the
	 * adapter.
	 */
	private MyHandler handler;
	/**
	 * The Adapter which will be used to populate the ListView/GridView with
	 * Views.
	 */
	private DownloadMapAdapter mAdapter;
	RelativeLayout mAdContainer;

	/**
	 * The list data of the ListView
	 */
	private List<DownloadMaps> mData;
	/**
	 * if has more data
	 */
	boolean mHasMoreData;

	/**
	 * Stores the category and the second value in the arguments bundle, where onActivityCreated
	 * reads them, so they survive re-creation by the fragment manager.
	 */
	public static MapDownloadFragment newInstance(String param1, String param2) {
		MapDownloadFragment fragment = new MapDownloadFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Mandatory empty constructor for the fragment manager to instantiate the
	 * fragment (e.g. upon screen orientation changes).
	 */
	public MapDownloadFragment() {
	}

	/**
	 * 广告部分
	 */
	private void addAd() {
	}

	/**
	 * Builds all state here because it needs both the activity and the view returned by getView().
	 * The list stays hidden behind the loading view until postData receives rows.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (getArguments() != null) {
			category = getArguments().getString(ARG_PARAM1);
			mParam2 = getArguments().getString(ARG_PARAM2);
		}

		context = getActivity();
		me = this;
		downloadManager = new DownloadManager(this.context.getContentResolver(), this.context.getPackageName());
		downloadManagerPro = new DownloadManagerPro(downloadManager);
		// The handler must exist before the observer, because the observer's constructor passes it
		// to ContentObserver.
		handler = new MyHandler();
		downloadObserver = new DownloadChangeObserver();
		// With notifyForDescendants true, changes on any download URI under Downloads.CONTENT_URI
		// also reach the observer.
		this.context.getContentResolver().registerContentObserver(
				Downloads.CONTENT_URI, true, downloadObserver);

		mListView = (PullAndLoadListView) getView().findViewById(
				R.id.all_map_list);
		mListView.setVisibility(View.GONE);
		loadingView = (LinearLayout) getView().findViewById(R.id.page_loading);
		loadingView.setVisibility(View.VISIBLE);
		mData = new ArrayList<DownloadMaps>();
		// The adapter shares the mData list itself, so postData edits the list in place and only
		// has to call notifyDataSetChanged.
		mAdapter = new DownloadMapAdapter(getActivity(), mData, downloadManager, downloadManagerPro);
		// Lets the adapter call showDownloadConfirm on this fragment before it starts a download.
		mAdapter.setiShowDownloadConfimDailog(this);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setOnLoadMoreListener(this);
		mListView.setOnRefreshListener(this);

		LinearLayout category_layout = (LinearLayout) getView().findViewById(
				R.id.category_layout);
		LinearLayout map_category1 = (LinearLayout) getView().findViewById(
				R.id.map_category1);
		LinearLayout map_category2 = (LinearLayout) getView().findViewById(
				R.id.map_category2);
		LinearLayout map_category3 = (LinearLayout) getView().findViewById(
				R.id.map_category3);
		LinearLayout map_category4 = (LinearLayout) getView().findViewById(
				R.id.map_category4);
		LinearLayout map_category5 = (LinearLayout) getView().findViewById(
				R.id.map_category5);

		// Each shortcut's tag joins two string resources with a comma. onClickListener forwards
		// that text unchanged as the "category" extra.
		map_category1.setOnClickListener(onClickListener);
		map_category1.setTag(getResources().getString(R.string.category1)
				+ "," + getResources().getString(R.string.category1_m));
		map_category2.setOnClickListener(onClickListener);
		map_category2.setTag(getResources().getString(R.string.category2)
				+ "," + getResources().getString(R.string.category2_m));
		map_category3.setOnClickListener(onClickListener);
		map_category3.setTag(getResources().getString(R.string.category3)
				+ "," + getResources().getString(R.string.category3_m));
		map_category4.setOnClickListener(onClickListener);
		map_category4.setTag(getResources().getString(R.string.category4)
				+ "," + getResources().getString(R.string.category4_m));
		map_category5.setOnClickListener(onClickListener);
		map_category5.setTag(getResources().getString(R.string.category5)
				+ "," + getResources().getString(R.string.category5_m));

		// Any category passed in hides the category shortcut bar.
		if ((category != null && category.length() > 0) || "plugins".equals(category)) {
			category_layout.setVisibility(View.GONE);
		}
		// Loader id 0. onCreateLoader builds the loader for the current category, and its result
		// arrives in onLoadFinished.
		getLoaderManager().initLoader(0, null, this);

		addAd();
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Opens MapCategoryActivity for the tapped shortcut with request code 0, passing the
			// tag string.
			Intent intent = new Intent(getActivity(), MapCategoryActivity.class);
			intent.putExtra("category", (String) v.getTag());
			startActivityForResult(intent, 0);
		}
	};

	PullToRefreshBase.OnRefreshListener onRefreshListener = new PullToRefreshBase.OnRefreshListener() {

		@Override
		public void onRefresh(PullToRefreshBase refreshView) {
			if (!NetworkUtil.isNetworkAvailable(context, true)) {

			} else {
				mPageNumber = 1;
				mHasMoreData = true;
				LoadMapDataTask task = new LoadMapDataTask(context, "download",
						mPageNumber, true, me);
				task.execute();
			}
		}

	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mapseed_list, container,
				false);
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement OnFragmentInteractionListener. Otherwise the cast
			// failure is rethrown with a message naming the activity.
			mListener = (OnFragmentInteractionListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so that onItemClick stops notifying an activity the fragment has left.
		mListener = null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (null != mListener) {
			// Notify the active callbacks interface (the activity, if the
			// fragment is attached to one) that an item has been selected.
			if (position < mData.size()) {
				// Positions at or past the end of mData are ignored. A valid row sends its map id
				// as a string.
				mListener
						.onFragmentInteraction(mData.get(position).getId().toString());
			}
		}
	}

	/**
	 * The default content for this Fragment has a TextView that is shown when
	 * the list is empty. If you would like to change the text, call this method
	 * to supply the text it should use.
	 */
	public void setEmptyText(CharSequence emptyText) {
		// Only a TextView empty view gets the text. Any other kind of view, or none, is left as it
		// is.
		View emptyView = mListView.getEmptyView();

		if (emptyView instanceof TextView) {
			((TextView) emptyView).setText(emptyText);
		}
	}

	/**
	 * The page that was last requested. A value of 1 makes postData replace the list instead of
	 * appending to it.
	 */
	int mPageNumber = 1;
	/**
	 * Set to false once a category list has loaded, so that pulling to refresh only stops the
	 * spinner.
	 */
	boolean canForceRefresh = true;

	@Override
	public Loader<List<DownloadMaps>> onCreateLoader(int id, Bundle args) {
		return new DownloadMapLoader(getActivity(), category);
	}

	@Override
	public void onLoadFinished(Loader<List<DownloadMaps>> loader,
			List<DownloadMaps> data) {
		// Resets to page 1 first, so that postData treats the local rows as a fresh list and
		// clears whatever was shown.
		mPageNumber = 1;
		postData(data, true, false);

		// With a category, the local rows are the whole result, so paging and refresh are switched
		// off. With category "", the same page-1 request that a refresh makes goes to the network,
		// and postData replaces the local rows with its rows.
		if (null != category && category.length() > 0) {
			mHasMoreData = false;
			canForceRefresh = false;
		} else {
			mPageNumber = 1;
			mHasMoreData = true;
			LoadMapDataTask task = new LoadMapDataTask(context, "download",
					mPageNumber, true, me);
			task.execute();
		}
	}

	@Override
	public void onLoaderReset(Loader<List<DownloadMaps>> loader) {
	}

	@Override
	public void postData(List<DownloadMaps> data, boolean hasMoreData,
			boolean loadMoreDone) {
		// The flag is taken as given even when data is empty, so a page with no rows can still
		// stop or allow further paging.
		mHasMoreData = hasMoreData;
		if (null != data && data.size() > 0) {
			// Page 1 replaces the list and reveals it, and later pages append. For example, after
			// onLoadMore moves mPageNumber from 1 to 2, the new rows land after the first page's
			// rows. If page 1 comes back empty, the old rows stay and the list's visibility is not
			// changed.
			if (mPageNumber == 1) {
				mData.clear();
				loadingView.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
			}
			mData.addAll(data);
			mAdapter.notifyDataSetChanged();
		}

		// loadMoreDone picks which spinner to stop: the footer after a load-more, and the pull
		// header otherwise.
		if (loadMoreDone) {
			mListView.onLoadMoreComplete();
		} else {
			mListView.onRefreshComplete();
		}
		loadingView.setVisibility(View.GONE);
	}

	@Override
	public void onLoadMore() {
		// Without a network the footer is stopped at once and the page number stays where it is.
		if (!NetworkUtil.isNetworkAvailable(context, true)) {
			mListView.onLoadMoreComplete();
			return;
		}
		if (mHasMoreData) {
			// The page is advanced before the task runs, so postData sees a number above 1 and
			// appends.
			mPageNumber++;
			LoadMapDataTask task = new LoadMapDataTask(context, "download",
					mPageNumber, false, me);
			task.execute();
		} else {
			mListView.onLoadMoreComplete();
		}
	}

	@Override
	public void onRefresh() {
		// Category lists have canForceRefresh set to false, so the pull is ended without a
		// request.
		if (!NetworkUtil.isNetworkAvailable(context, true)
				|| !canForceRefresh) {
			mListView.onRefreshComplete();
		} else {
			mPageNumber = 1;
			mHasMoreData = true;
			LoadMapDataTask task = new LoadMapDataTask(context, "download",
					mPageNumber, true, me);
			task.execute();
		}
	}

	@Override
	public void showDownloadConfirm(final String url, final String mapName,
									final String mapId) {
		// Asks before a download on a non-Wi-Fi connection and warns that it will use mobile data.
		// Because of setCancelable(false), only the two buttons close the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("你现在处在非Wifi网络环境下,继续下载将产生流量消耗,你确定要下载么?")
				.setCancelable(false)
				.setPositiveButton("继续",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								// Builds a request into the public Downloads directory that is
								// hidden from the downloads UI and tagged with the app's own MIME
								// type.
								DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
								request.setDestinationInExternalPublicDir(
										Environment.DIRECTORY_DOWNLOADS, "/");
								request.setTitle(mapName);
								request.setAllowedNetworkTypes(1);
								request.setDescription(mapName);
								request.setVisibleInDownloadsUi(false);
								request.setAllowedOverRoaming(true);
								request.setMimeType("application/com.cd.minecraft.download.file");

								// The returned id links three preferences. The map id maps to the
								// download id, and "download_type_<id>" and "map_download_<id>"
								// hold "map" and the map name. An id of 42 gives the keys
								// "download_type_42" and "map_download_42".
								long downloadId = downloadManager.enqueue(request);
								PrefUtils.putLong(context, mapId, downloadId);
								PrefUtils.putString(context, "download_type_" + downloadId, "map");
								PrefUtils.putString(context, "map_download_" + downloadId, mapName);
							}
						}
				)
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Cancelling only closes the dialog, and nothing is enqueued.
								dialog.cancel();
							}
						}
				);
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Receives handler in its constructor, so onChange is delivered on the handler's thread. Each
	 * change only asks updateView to redraw.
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

	/**
	 * Message code 0 redraws the adapter. Its obj must be an Integer because it is unboxed before
	 * the redraw. Other codes are ignored.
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
            default:
                break;
            }

		}
	}

	/**
	 * Does nothing while the adapter is empty. Otherwise it sends code 0 with an autoboxed Integer
	 * 0 as obj, which matches the cast in MyHandler.
	 */
	public void updateView() {
		if (null != mAdapter && mAdapter.getCount() > 0) {
			handler.sendMessage(handler.obtainMessage(0, 0, 0, 0));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// This registers Downloads.CONTENT_URI again, which onPause dropped, and
			// DownloadManagerPro.CONTENT_URI. The exception is caught and logged, so a failed
			// registration does not stop the resume.
			context.getContentResolver().unregisterContentObserver(downloadObserver);
			context.getContentResolver().registerContentObserver(Downloads.CONTENT_URI, true, downloadObserver);
			context.getContentResolver().registerContentObserver(DownloadManagerPro.CONTENT_URI, true, downloadObserver);
			if (null != this.mAdapter) {
				mAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Analytics page timing runs from here until the matching onPageEnd in onPause.
		MobclickAgent.onPageStart("DownloadFragmentScreen");
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			// Stops download-driven redraws while the fragment is paused. A failure is printed
			// rather than thrown.
			context.getContentResolver().unregisterContentObserver(downloadObserver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		MobclickAgent.onPageEnd("DownloadFragmentScreen");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the observer once more, so the resolver holds no reference to this fragment after
		// it is destroyed.
		if (null != this.downloadObserver) {
			context.getContentResolver().unregisterContentObserver(downloadObserver);
		}
	}
}
