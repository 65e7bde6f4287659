/*
 * Shows a pull-to-refresh, load-more list of skin textures and lets the user start downloads of
 * them. The first page comes from a TextureLoader through the LoaderManager callbacks. Refreshes
 * and later pages come from LoadTextureDataTask, which reports back through postData. Both paths
 * fill the same list held in mData, which the adapter wraps, and mPageNumber and mHasMoreData
 * decide whether a result replaces or extends that list. A ContentObserver on the download content
 * URIs posts a message to MyHandler on each change, and the handler redraws the list so item
 * download state stays current; the observer is registered and unregistered across
 * onActivityCreated, onResume, onPause and onDestroy.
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
import com.cd.minecraft.mclauncher.adapter.TextureItemAdapter;
import com.cd.minecraft.mclauncher.dao.TextureItems;
import com.cd.minecraft.mclauncher.entity.SkinTextureEntity;
import com.cd.minecraft.mclauncher.loader.TextureLoader;
import com.cd.minecraft.mclauncher.provider.DownloadManager;
import com.cd.minecraft.mclauncher.provider.downloads.Downloads;
import com.cd.minecraft.mclauncher.task.IShowDownloadConfimDailog;
import com.cd.minecraft.mclauncher.task.ITextureDataListener;
import com.cd.minecraft.mclauncher.task.LoadTextureDataTask;
import com.cd.minecraft.mclauncher.utils.DownloadManagerPro;
import com.dramevo.multiplayer.util.NetworkUtil;
import com.cd.minecraft.mclauncher.utils.PrefUtils;
import com.cd.minecraft.mclauncher.widget.PullAndLoadListView;
import com.cd.minecraft.mclauncher.widget.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Serves as the loader callback for the first page, the task listener for later pages, the item
 * click listener, and the download-confirm host that the adapter calls.
 */
public class TextureSkinDownloadFragment extends Fragment implements LoaderManager.LoaderCallbacks<SkinTextureEntity>,AdapterView.OnItemClickListener,
		ITextureDataListener,IShowDownloadConfimDailog {
	// the fragment initialization parameters
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";

	/**
	 * Both are copied from the arguments set by newInstance when the activity is created.
	 */
	private String mParam1;
	private String mParam2;

	private OnFragmentInteractionListener mListener;
	private TextureItemAdapter mAdapter;
	/**
	 * Holds the list the adapter was built on; it is cleared and refilled in place, and each
	 * change is followed by notifyDataSetChanged.
	 */
	private SkinTextureEntity mData;

	ProgressBar recommend_loading;
	TextView recommend_no_data;
	/**
	 * Set true after any non-empty result in onLoadFinished and by onRefresh, and set false after
	 * an empty result; onLoadMore fetches another page only while it is true.
	 */
	boolean mHasMoreData;
	RelativeLayout recommend_empty_view;
	RelativeLayout mAdContainer;

	/**
	 * Last page requested; while it is 1, onLoadFinished replaces the list instead of appending,
	 * and onRefresh resets it to 1.
	 */
	int mPageNumber = 1;
	private TextView title_v1;
	private PullAndLoadListView grid_view_v1;
	private Activity mContext;
	/**
	 * Kept so the anonymous listeners can hand this fragment to LoadTextureDataTask as the
	 * receiver of postData.
	 */
	private TextureSkinDownloadFragment me;
	  private Activity context;
	  private DownloadChangeObserver downloadObserver;
	  private DownloadManager downloadManager;
	  private MyHandler handler;
		private DownloadManagerPro downloadManagerPro;

	/**
	 * Puts both strings into the arguments Bundle, which the system keeps when it recreates the
	 * fragment.
	 */
	public static TextureSkinDownloadFragment newInstance(String param1,
			String param2) {
		TextureSkinDownloadFragment fragment = new TextureSkinDownloadFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Example: after page 1 arrives, mHasMoreData is true, so scrolling to the end requests page 2
	 * with false where onRefresh passes true. If page 2 comes back empty, postData clears
	 * mHasMoreData, and later scrolls only close the footer.
	 */
	PullAndLoadListView.OnLoadMoreListener onLoadMoreListener = new PullAndLoadListView.OnLoadMoreListener() {
		@Override
		public void onLoadMore() {
			// With no network nothing is fetched, and the footer is closed.
			if (!NetworkUtil.isNetworkAvailable(context, true)) {
				grid_view_v1.onLoadMoreComplete();
			} else {
				// Only a true mHasMoreData moves to the next page. Otherwise the footer is
				// closed at once so it does not stay in its loading state.
				if (mHasMoreData) {
					mPageNumber++;
					LoadTextureDataTask task = new LoadTextureDataTask(context,"download",
							mPageNumber, false,me);
					task.execute();

				} else {
					grid_view_v1.onLoadMoreComplete();
				}

			}
		}
	};

	/**
	 * Resets paging to page 1 and re-enables load-more before fetching, so a refresh after an
	 * empty last page can page again.
	 */
	PullToRefreshListView.OnRefreshListener onRefreshListener = new PullToRefreshListView.OnRefreshListener() {
		@Override
		public void onRefresh() {
			if (!NetworkUtil.isNetworkAvailable(context, true)) {
				grid_view_v1.onRefreshComplete();
			} else {
				mPageNumber = 1;
				mHasMoreData = true;
				LoadTextureDataTask task = new LoadTextureDataTask(context,"download",
						mPageNumber, true,me);
				task.execute();

			}
		}
	};

	public TextureSkinDownloadFragment() {
		// Required empty public constructor
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getArguments() != null) {
			mParam1 = getArguments().getString(ARG_PARAM1);
			mParam2 = getArguments().getString(ARG_PARAM2);
		}
	    // The download manager is built on this app's content resolver and package name and is
	    // handed, with DownloadManagerPro, to the adapter and to showDownloadConfirm.
	    context = getActivity();
	    me = this;
	    downloadManager = new DownloadManager(context.getContentResolver(),
	            context.getPackageName());
	    downloadManagerPro = new DownloadManagerPro(downloadManager);
	     handler = new MyHandler();
	    // handler must exist before the observer is built: the observer passes it to
	    // ContentObserver, and updateView posts to it.
	    downloadObserver = new DownloadChangeObserver();
	    
	    // This registers on Downloads.CONTENT_URI. onResume registers the same observer on it
	    // again and on DownloadManagerPro.CONTENT_URI.
	    context.getContentResolver().
	        registerContentObserver(Downloads.CONTENT_URI, true, downloadObserver);
		// Views are looked up here because getView() returns the layout inflated in onCreateView
		// only once that has run.
		grid_view_v1 = (PullAndLoadListView) getView().findViewById(
				R.id.grid_view_v1);
		// The adapter is given mData's texture list, and onLoadFinished and postData change that
		// same list before they notify the adapter.
		mData =new SkinTextureEntity();
		mAdapter = new TextureItemAdapter(getActivity(), mData
				.getTextures(),downloadManager,downloadManagerPro);
		mAdapter.setiShowDownloadConfimDailog(this);
		grid_view_v1.setAdapter(mAdapter);
		
		grid_view_v1.setOnLoadMoreListener(onLoadMoreListener);
		grid_view_v1.setOnRefreshListener(onRefreshListener);

		recommend_loading = (ProgressBar) getView().findViewById(R.id.recommend_loading);
		recommend_no_data = (TextView) getView().findViewById(R.id.recommend_no_data);
		recommend_empty_view = (RelativeLayout) getView().findViewById(R.id.recommend_empty_view);
		mContext=getActivity();
		me=this;
		title_v1 = (TextView) getView().findViewById(R.id.title_v1);

		// The spinner shows and the list stays hidden until the first result reaches
		// onLoadFinished.
		recommend_loading.setVisibility(View.VISIBLE);
		grid_view_v1.setVisibility(View.GONE);
		title_v1.setVisibility(View.GONE);
		// Loader id 0 is the only loader here; initLoader reuses an existing loader and delivers
		// its last result again after a configuration change.
		getLoaderManager().initLoader(0, null, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.frag_texture_download, container, false);
		return view;
	}

	/**
	 * Fails at once with a clearer message if the host activity does not implement
	 * OnFragmentInteractionListener, which onItemClick reports selections to.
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
		mListener = null;
	}
	/**
	 * Warns the user about mobile data use before a download. Because setCancelable(false) is set,
	 * only the two buttons close the dialog, and only the positive one enqueues anything.
	 */
	@Override
	public void showDownloadConfirm(final String url, final String mapName, final String mapId) {
	      AlertDialog.Builder builder = new AlertDialog.Builder(context);
	        builder.setMessage("你现在处在非Wifi网络环境下,继续下载将产生流量消耗,你确定要下载么?")
	        .setCancelable(false)
	        .setPositiveButton("继续", new DialogInterface.OnClickListener() {
	            public void onClick(final DialogInterface dialog, final int id) {
	                DownloadManager.Request request = new DownloadManager.Request(
	                        Uri.parse(url));
	                // Files go to the public Downloads directory, with "/" as the subpath.
	                request.setDestinationInExternalPublicDir(
	                        Environment.DIRECTORY_DOWNLOADS, "/");
	                request.setTitle(mapName);
	                request.setAllowedNetworkTypes(1);
	                  request.setDescription(mapName);
	                request.setVisibleInDownloadsUi(false);
	                request.setAllowedOverRoaming(true);
	                request.setMimeType("application/com.cd.minecraft.download.file");
	                
	                // The enqueue id is stored under "texture_" + mapId, where the adapter reads
	                // it, so the download can be found later from the item id.
	                long downloadId = downloadManager.enqueue(request);
	                PrefUtils.putLong(context, "texture_" + mapId, downloadId);
	                // Two more keys, indexed by the download id, record the type and the title so
	                // both can be looked up from the id alone.
	                PrefUtils.putString(context, "download_type_" + downloadId, "texture");
	                PrefUtils.putString(context, "texture_download_" + downloadId, mapName);
	            }
	        })
	        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
	            public void onClick(final DialogInterface dialog, final int id) {
	                dialog.cancel();
	            }
	        });
	        final AlertDialog alert = builder.create();

	        alert.show();		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Notify the container activity of the selected item
		if (mListener != null) {
			// Only positions inside mData's list are reported, and the item's id is passed on as a
			// string.
			if(position<mData.getTextures().size()){
				mListener.onFragmentInteraction(mData.getTextures().get(position).getId().toString() );
			}
		}
	}

	@Override
	public Loader<SkinTextureEntity> onCreateLoader(int id, Bundle args) {
		return new TextureLoader(getActivity());
	}

	/**
	 * A null or empty result shows the empty view, closes both the refresh and load-more
	 * indicators, and stops paging. Any other result on page 1 replaces the list and closes the
	 * refresh header, while a later page is appended and closes the footer. Example: on first
	 * launch mPageNumber is 1, so the list is cleared and filled with the loader's textures.
	 */
	@Override
	public void onLoadFinished(Loader<SkinTextureEntity> loader, SkinTextureEntity data) {
		recommend_loading.setVisibility(View.GONE);
		if (data == null || data.getTextures().size() <= 0) {
			recommend_empty_view.setVisibility(View.VISIBLE);
			grid_view_v1.setVisibility(View.GONE);
			grid_view_v1.onLoadMoreComplete();
			grid_view_v1.onRefreshComplete();

			mHasMoreData = false;

		} else {
			recommend_empty_view.setVisibility(View.GONE);
			grid_view_v1.setVisibility(View.VISIBLE);
			title_v1.setVisibility(View.GONE);
			if(mPageNumber==1){
				//clear datasource
				mData.getTextures().clear();
				grid_view_v1.onRefreshComplete();
			}else{
				grid_view_v1.onLoadMoreComplete();
			}
			mData.getTextures().addAll(data.getTextures());
			
			mAdapter.notifyDataSetChanged();

			mHasMoreData = true;
		}
	}

	/**
	 * Nothing to release, because addAll copied the loader's items into mData's own list.
	 */
	@Override
	public void onLoaderReset(Loader<SkinTextureEntity> loader) {

	}

	/**
	 * Result of LoadTextureDataTask. Unlike onLoadFinished, it picks replace or append from
	 * isLoadmoreData rather than mPageNumber. An empty result closes both indicators and clears
	 * mHasMoreData, but the current list stays on screen.
	 */
	@Override
	public void postData(List<TextureItems> data, boolean ishasmoredata,
			boolean isLoadmoreData) {
		recommend_loading.setVisibility(View.GONE);
		if (data == null || data.size() <= 0) {
			grid_view_v1.onRefreshComplete();
			grid_view_v1.onLoadMoreComplete();
			mHasMoreData = false;

		} else {
			// A refresh result replaces the whole list, and a load-more result is appended after
			// it.
			if (!isLoadmoreData) {
				// clear old data
				recommend_empty_view.setVisibility(View.GONE);
				grid_view_v1.setVisibility(View.VISIBLE);
				mData.getTextures().clear();
			}

			recommend_empty_view.setVisibility(View.GONE);
			grid_view_v1.setVisibility(View.VISIBLE);

			mData.getTextures().addAll(data);
			mAdapter.notifyDataSetChanged();
			// handle load more finish
			if (!isLoadmoreData) {
				grid_view_v1.onRefreshComplete();
			} else {
				grid_view_v1.onLoadMoreComplete();
			}

		}

	}

	/**
	 * Created on the main thread in onActivityCreated, so the redraws that observer changes
	 * trigger run there; only what 0 leads to a redraw.
	 */
	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 0:
				int progress = (Integer) msg.obj;
				mAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * onChange is dispatched through handler, and each change to the observed download rows
	 * becomes a call to updateView.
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
	 * Skips the redraw when the adapter is missing or has no rows, since then no item's download
	 * state can be shown.
	 */
	public void updateView() {
		if (mAdapter != null && mAdapter.getCount() > 0) {
			Message msg = handler.obtainMessage(0, 0, 0, 0);
			handler.sendMessage(msg);

		}
	}

	/**
	 * Unregistering first makes the observer's registrations start afresh before it listens on
	 * both download URIs while resumed, and the redraw picks up changes made while paused.
	 * Failures are only printed, so the page analytics call still runs.
	 */
	@Override
	public void onResume() {
		super.onResume();

		try {
			context.getContentResolver().unregisterContentObserver(downloadObserver);
			context.getContentResolver().registerContentObserver(Downloads.CONTENT_URI, true,
					downloadObserver);
			context
					.getContentResolver().registerContentObserver(
							DownloadManagerPro.CONTENT_URI, true,
							downloadObserver);
			if(mAdapter!=null){
				mAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		MobclickAgent.onPageStart("DownloadFragmentScreen");
	}
	  /**
	   * Stops observing while paused; onResume registers again and redraws.
	   */
	  public void onPause() {
		  super.onPause();
		    try {
			context.getContentResolver()
					.unregisterContentObserver(downloadObserver);
	    } catch (Exception e) {
		e.printStackTrace();
	    }
		MobclickAgent.onPageEnd("DownloadFragmentScreen");
	  }
	  
	  /**
	   * Unregisters once more, so the observer, which holds handler and reaches this fragment, is
	   * not left on the resolver after destruction.
	   */
	  @Override
	  public void onDestroy() {
			super.onDestroy();
			if (downloadObserver != null) {
				context.getContentResolver().unregisterContentObserver(
						downloadObserver);
			}
	  }
}
