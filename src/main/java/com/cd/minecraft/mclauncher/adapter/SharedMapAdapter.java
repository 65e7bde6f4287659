/*
 * Binds a list of shared maps to list rows, showing each map's title, description, images, like
 * and download counts, plus a state button whose label and action depend on whether the map's
 * world folder exists and on the status of any download recorded for it. The download id for a map
 * is kept in preferences under the map's timeline id. downloadBook writes that id when a download
 * is enqueued, and both getView and the button's click handler read it back to query the download
 * status. Clicks start, resume or restart downloads, launch the game, or ask a dialog callback to
 * confirm a download when not on Wi-Fi.
 */
package com.cd.minecraft.mclauncher.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.cd.minecraft.mclauncher.entity.TimelineVo;
import com.cd.minecraft.mclauncher.provider.DownloadManager;
import com.cd.minecraft.mclauncher.task.IShowDownloadConfimDailog;
import com.cd.minecraft.mclauncher.task.LoadDownloadMapTask;
import com.cd.minecraft.mclauncher.task.LoadLikeMapTask;
import com.cd.minecraft.mclauncher.utils.CommonHelper;
import com.cd.minecraft.mclauncher.utils.DownloadManagerPro;
import com.dramevo.multiplayer.util.NetworkUtil;
import com.cd.minecraft.mclauncher.utils.PrefUtils;
import com.cloudatlasoft.mcpelauncher.LauncherAppActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

public class SharedMapAdapter extends BaseAdapter {

	/**
	 * Backing list shown by the adapter; addData refills this same list in place, so the list
	 * passed to the constructor is the one that changes.
	 */
	List<TimelineVo> mData;
	Context mContext;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Left null by the two-argument constructor, yet getView and the click handler call it as soon
	 * as a map has a stored download id above zero, so that constructor only suits lists where no
	 * such id exists.
	 */
	private DownloadManagerPro mDownloadManagerPro;
	private DownloadManager mDownloadManager;
	/**
	 * Asked to confirm a download when the device is not on Wi-Fi; while it is null, such clicks
	 * have no effect.
	 */
	IShowDownloadConfimDailog iShowDownloadConfimDailog;
	
	public IShowDownloadConfimDailog getiShowDownloadConfimDailog() {
		return iShowDownloadConfimDailog;
	}

	public void setiShowDownloadConfimDailog(
			IShowDownloadConfimDailog iShowDownloadConfimDailog) {
		this.iShowDownloadConfimDailog = iShowDownloadConfimDailog;
	}

	DisplayImageOptions options;
	public SharedMapAdapter(Context context, List<TimelineVo> data){
		this.mContext = context;
		this.mData = data;
		// Images are cached on disk only, decoded with an integer sample size and as RGB_565,
		// which uses two bytes per pixel instead of four, keeping list scrolling light on memory.
		options = new DisplayImageOptions.Builder()
		.resetViewBeforeLoading(false)
		.cacheInMemory(false)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new SimpleBitmapDisplayer())
		.build();
	}
	
	/**
	 * The only constructor that sets both download managers, which the status queries, resume,
	 * restart and enqueue calls below depend on.
	 */
	public SharedMapAdapter(Context context, List<TimelineVo> data
			, DownloadManager dm, DownloadManagerPro dmpro){
		this.mContext = context;
		this.mData = data;
		this.mDownloadManager = dm;
		this.mDownloadManagerPro = dmpro;
		options = new DisplayImageOptions.Builder()
		.resetViewBeforeLoading(false)
		.cacheInMemory(false)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new SimpleBitmapDisplayer())
		.build();
	}
	
	/**
	 * Clears before copying, so passing the adapter's own list leaves it empty; it does not notify
	 * the list view, so the caller has to call notifyDataSetChanged afterwards.
	 */
	public void addData(List<TimelineVo> data){
		mData.clear();
		mData.addAll(data);
	}
	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Holds the row's child views so findViewById runs once per inflated row; it is stored as the
	 * row's tag and fetched again when the row is recycled.
	 */
	public class ViewHolder{
		ImageView list_item_img;
		TextView list_item_title;
		TextView list_item_subTitle;
		TextView list_item_newly_update_num;
		TextView list_item_tag;
		TextView full_desc;
		ImageView author_pic;
		TextView list_item_playcount;
		TextView action_download;
		TextView action_like;
		ProgressBar mDownloadProgressBar;
		Button state_app_btn;
	}
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		LayoutInflater inflater = LayoutInflater.from(mContext);
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.list_item_shared_map, null, false);
			holder.list_item_img = (ImageView)view.findViewById(R.id.list_item_img);
			holder.list_item_title = (TextView)view.findViewById(R.id.list_item_title);
			holder.list_item_subTitle = (TextView)view.findViewById(R.id.ad_desc);
			holder.list_item_newly_update_num = (TextView)view.findViewById(R.id.list_item_newly_update_num);
			holder.list_item_tag = (TextView)view.findViewById(R.id.list_item_tag);
			holder.full_desc = (TextView)view.findViewById(R.id.full_desc);
			holder.mDownloadProgressBar = (ProgressBar)view.findViewById(R.id.down_progress);
			holder.state_app_btn  = (Button)view.findViewById(R.id.state_app_btn);
			holder.list_item_playcount  = (TextView)view.findViewById(R.id.list_item_playcount);
			holder.action_like = (TextView)view.findViewById(R.id.action_like);
			holder.author_pic = (ImageView)view.findViewById(R.id.author_pic);
			holder.action_download = (TextView)view.findViewById(R.id.action_download);
			view.setTag(holder);
		}
		else {
			holder = (ViewHolder) view.getTag();
		}
		
		// Every text, image, visibility and listener below is set again on each bind, because a
		// recycled row still carries the previous item's state.
		final TimelineVo item = mData.get(position);
		
		holder.list_item_title.setText(item.getTitle());
		holder.list_item_subTitle.setText(item.getTitle());
		holder.list_item_tag.setText("");
		holder.list_item_newly_update_num.setText(item.getTitle());
		holder.full_desc.setText(item.getDesc());
		holder.list_item_playcount.setText("");
		holder.action_download.setText(String.valueOf(item.getDownload()));
		
		// The author picture is only requested when its URL is longer than two characters;
		// otherwise this view is not touched.
		if(item.getPicUrl().length()>2)
			ImageLoader.getInstance().displayImage(item.getPicUrl(),holder.author_pic, options);
		ImageLoader.getInstance().displayImage(item.getImageUrl(), holder.list_item_img, this.options);
		
		view.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
			}
		});
		
		holder.action_like.setText(String.valueOf(item.getLike()));
		// Sends the like in the background and bumps the local count, but the label keeps the old
		// number until the row is bound again.
		holder.action_like.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				new LoadLikeMapTask(mContext, PrefUtils.getOpenId(mContext),
						item.getTimelineId()).execute();
				item.setLike(item.getLike() + 1);
			}
		});

		// A value above zero is taken as a download id that downloadBook stored under this map's
		// timeline id.
		long fileid = PrefUtils.getLong(mContext, item.getTimelineId().toString());
		String currMapName = item.getTitle();
		File worldsFolder = new File(android.os.Environment.getExternalStorageDirectory(),
				"games/com.mojang/minecraftWorlds");

		// The map counts as installed when a folder named after its title exists under the game's
		// worlds directory on external storage.
		File checkWorldFile = new File(worldsFolder, currMapName); 
		// A world folder present without a stored id falls through to the inner else, which shows
		// the same download label as the outer else.
		if (checkWorldFile.exists() || fileid > 0){
				if (fileid > 0) {
					long workStatus = mDownloadManagerPro.getStatusById(fileid);
					String downBtn = mContext.getResources().getString(
							R.string.start_game);
					holder.mDownloadProgressBar.setVisibility(View.VISIBLE);
					// Status 8 is treated as finished here: the button offers to start the game
					// and the progress bar is hidden.
					if (mDownloadManagerPro.getStatusById(fileid) == 8) {
						holder.state_app_btn.setText(downBtn);
						holder.state_app_btn
								.setBackgroundResource(R.drawable.btn_style_yellow);
						holder.mDownloadProgressBar.setVisibility(View.GONE);
					} else {
						// 开始下载(设置按钮文本)
						int[] bytesAndStatus = mDownloadManagerPro
								.getBytesAndStatus(fileid);
						// Index 0 is passed on as current bytes, index 1 as total bytes and index
						// 2 as the status.
						int status = bytesAndStatus[2];
	
						if (status == 2) {
							// 判断未知大小的情况
							if (bytesAndStatus[1] < 0) {
								downBtn = "0%";
							} else {
								// For 512 of 2048 bytes the button reads "25%" and the bar is set
								// to 25.
								downBtn = getNotiPercent(bytesAndStatus[0],
										bytesAndStatus[1]);
							}
							holder.state_app_btn.setText(downBtn);
							holder.mDownloadProgressBar.setVisibility(View.VISIBLE);
							holder.state_app_btn
									.setBackgroundResource(R.drawable.btn_style_yellow);
							holder.mDownloadProgressBar.setProgress(
											getNotiPercentWithInt(bytesAndStatus[0],
													bytesAndStatus[1]));
						} else {
	
							// Statuses 16, 1 and 4 all show the start-download label; status 8
							// shows the open-map label; any other value shows the select-download
							// label.
							if (status == 16) {
								holder.state_app_btn
										.setBackgroundResource(R.drawable.app_icon_download_default);
								downBtn = mContext.getResources().getString(
										R.string.download_mgr_start);
							} else if (status == 8) {
								downBtn = mContext.getResources().getString(
										R.string.open_map_title);
								holder.state_app_btn
										.setBackgroundResource(R.drawable.btn_style_yellow);
							} else if (mDownloadManagerPro.getStatusById(fileid) == 1) {
								downBtn = mContext.getResources().getString(
										R.string.download_mgr_start);
								holder.state_app_btn
										.setBackgroundResource(R.drawable.app_icon_download_default);
							} else if (mDownloadManagerPro.getStatusById(fileid) == 4) {
								downBtn = mContext.getResources().getString(
										R.string.download_mgr_start);
								holder.state_app_btn
										.setBackgroundResource(R.drawable.app_icon_download_default);
							} else {
								String default_title = mContext.getResources()
										.getString(R.string.select_download_title);
								downBtn = default_title;
							}
	
							holder.mDownloadProgressBar.setVisibility(View.GONE);
							holder.state_app_btn.setText(downBtn);
							holder.state_app_btn.setVisibility(View.VISIBLE);
						}
					}
				} else {
					holder.state_app_btn.setText(mContext.getResources().getString(
							R.string.select_download_title));
					holder.mDownloadProgressBar.setVisibility(View.GONE);
					holder.state_app_btn.setVisibility(View.VISIBLE);
					holder.state_app_btn
							.setBackgroundResource(R.drawable.app_icon_download_default);
				}
			} else {
				holder.state_app_btn.setText(mContext.getResources().getString(
						R.string.select_download_title));
				holder.mDownloadProgressBar.setVisibility(View.GONE);
				holder.state_app_btn.setVisibility(View.VISIBLE);
				holder.state_app_btn
						.setBackgroundResource(R.drawable.app_icon_download_default);
			}
			
			// Rebuilt on each bind so the handler captures the item now shown in this row, not one
			// from an earlier use of the recycled view.
			holder.state_app_btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					String currMapName = item.getTitle();
					File worldsFolder = new File(android.os.Environment.getExternalStorageDirectory(),
							"games/com.mojang/minecraftWorlds");

					File checkWorldFile = new File(worldsFolder, currMapName); 

					try{ 
						// Read again at click time, so a download enqueued after the row was bound
						// is still found.
						long fileid = PrefUtils.getLong(mContext, item.getTimelineId().toString());
						if (fileid > 0) {
							int workStatus = mDownloadManagerPro.getStatusById(fileid);
							if (workStatus == 8) {

								// A finished download whose world folder is missing is downloaded
								// again, on Wi-Fi directly, otherwise through the confirmation
								// callback.
								if (!checkWorldFile.exists()) {
									CommonHelper.display(mContext, mContext
											.getResources().getString(
													R.string.no_download_file_found));
									if (NetworkUtil.isWiFiNetwork(mContext)) {
										downloadBook(item.getDownloadUrl(), item
												.getTitle(), item.getTimelineId().toString());
										((Button) v)
												.setText(mContext.getResources()
														.getString(
																R.string.select_download_title));
										((Button) v)
												.setBackgroundResource(R.drawable.btn_style_yellow);
										// Rebinding right after downloadBook lets getView pick up
										// the id it just stored and redraw the button from the new
										// download status.
										SharedMapAdapter.this.notifyDataSetChanged();
										MobclickAgent.onEvent(mContext, "map_download");
										// Sent through LocalBroadcastManager on the application
										// context, so only receivers registered in this app get
										// it.
										Intent intent = new Intent("ACTION_SHOW_AD");
										LocalBroadcastManager.getInstance(mContext.getApplicationContext()).sendBroadcast(intent);
									} else {
										if (iShowDownloadConfimDailog != null)
											iShowDownloadConfimDailog
													.showDownloadConfirm(
															item.getDownloadUrl(),
															item.getTitle(),
															item.getTimelineId().toString());
									}
								} else {
									// The launcher activity is only started when the game package
									// is installed; otherwise CommonHelper.notMcPE handles it.
									if (CommonHelper.checkApkExist(mContext,
											"com.mojang.minecraftpe")) {
										Intent startPackage = new Intent(
												mContext,
												LauncherAppActivity.class);
										mContext.startActivity(startPackage);
									} else {
										CommonHelper.notMcPE(mContext);
									}

							          MobclickAgent.onEvent(mContext, "map_start");
								}

							} else if (workStatus == 2) // 下载中
							{
								CommonHelper
										.display(mContext, mContext
												.getResources().getString(
														R.string.index_download_ing));
							} else if (mDownloadManagerPro.getStatusById(fileid) == 1)
							{
								// Statuses 1 and 4 are both handled by resuming the same download
								// id and reporting it as downloading.
								mDownloadManager.resumeDownload(fileid);
								((Button) v).setText(mContext.getResources()
										.getString(
												R.string.index_download_ing));
								CommonHelper
								.display(mContext, mContext
										.getResources().getString(
												R.string.index_download_ing));
							} else if (mDownloadManagerPro.getStatusById(fileid) == 4)
							{
								mDownloadManager.resumeDownload(fileid);

								((Button) v).setText(mContext.getResources()
										.getString(
												R.string.index_download_ing));
								CommonHelper
								.display(mContext, mContext
										.getResources().getString(
												R.string.index_download_ing));
							} else if (mDownloadManagerPro.getStatusById(fileid) == 16) { // 下载失败
								// Status 16 restarts the existing download id instead of enqueuing
								// a new request.
								mDownloadManager.restartDownload(fileid);
								CommonHelper
								.display(mContext, mContext
										.getResources().getString(
												R.string.download_mgr_restart));
							}
						} else {
							// With no stored id, the server is told of the download and
							// downloadBook enqueues it, on Wi-Fi only; other networks go through
							// the confirmation callback.
							if (NetworkUtil.isWiFiNetwork(mContext)) {
								new LoadDownloadMapTask(mContext,
										PrefUtils.getOpenId(mContext), item.getTimelineId()).execute();
								downloadBook(item.getDownloadUrl(),
										item.getTitle(), item.getTimelineId().toString());
								((Button) v)
										.setText(mContext.getResources()
												.getString(
														R.string.select_download_title));
								((Button) v)
										.setBackgroundResource(R.drawable.btn_style_yellow);
								SharedMapAdapter.this.notifyDataSetChanged();
						          MobclickAgent.onEvent(mContext, "map_download");
						          Intent intent = new Intent("ACTION_SHOW_AD");
								LocalBroadcastManager.getInstance(mContext.getApplicationContext()).sendBroadcast(intent);
							} else {
								if (iShowDownloadConfimDailog != null)
									iShowDownloadConfimDailog
											.showDownloadConfirm(
													item.getDownloadUrl(),
													item.getTitle(),
													item.getTimelineId().toString());
							}
						}

					}catch (Exception e) {
						// Any failure in the click handling is logged and dropped, leaving the
						// button as it was.
						Log.e("SharedMapAdapter", e.toString());
			        }
				}
			});
		
		return view;
	}   
	
	/**
	 * calculate the progress value of download task as a percent string
	 */
	public static String getNotiPercent(long currentBytes, long totalBytes) {
		// Returns "0%" when either count is zero or negative and caps at "100%" when current
		// exceeds total.
		int value = 0;
		if (currentBytes > 0 && totalBytes > 0) {
			if (currentBytes > totalBytes) {
				value = 100;
			} else {
				// The fraction is computed in double and truncated, so 1023 of 2048 bytes gives
				// 49.95, shown as "49%".
				value = (int) ((double) currentBytes / (double) totalBytes * 100.0);
			}
		}
		StringBuilder sb = new StringBuilder(16);
		sb.append(value);
		sb.append('%');
		return sb.toString();
	}
	/**
	 * calculate the progress value of download task
	 */
	public static int getNotiPercentWithInt(long currentBytes, long totalBytes) {
		// Same clamping and truncation as getNotiPercent, returned as an int for the progress bar:
		// 3000 of 2048 bytes gives 100.
		int value = 0;
		if (currentBytes > 0 && totalBytes > 0) {
			if (currentBytes > totalBytes) {
				value = 100;
			} else {
				value = (int) ((double) currentBytes / (double) totalBytes * 100.0);
			}
		}
		return value;
	}
    /**
     * Takes total before current, the reverse of the two methods above; a total of -1 gives 0.
     */
    public int getProgressValue(long totalBytes, long currentBytes) {
    	if(totalBytes == -1) 
    		return 0;
    	// Multiplies in long arithmetic before integer division, so 512 of 2048 gives 51200 / 2048
    	// = 25.
    	return (int)(100*currentBytes/totalBytes);

    }
	
    private void downloadBook(String fileUrl, String filename, String fileid) {
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(fileUrl));
		// Saves into the public Downloads directory, with "/" given as the file name.
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/");
    	request.setTitle(filename);
    	request.setDescription(filename);
    	request.setVisibleInDownloadsUi(false);
    	request.setMimeType("application/com.cd.minecraft.download.file");// 设置下载的MIME类型
		// The returned id ties the map to its download: with timeline id 42 and id 7, preferences
		// hold "42" = 7, "download_type_7" = "map" and "map_download_7" = the title.
		long filedownloadid = mDownloadManager.enqueue(request);
		// The key must be the same timeline id string that getView and the click handler read, or
		// the map's download state will not be found.
		PrefUtils.putLong(mContext, fileid, filedownloadid);
		PrefUtils.putString(mContext, "download_type_"+filedownloadid, "map");
		PrefUtils.putString(mContext, "map_download_"+filedownloadid, filename);
    }
}
