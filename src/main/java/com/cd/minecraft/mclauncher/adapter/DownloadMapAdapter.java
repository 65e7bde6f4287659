/*
 * Backs a list of downloadable maps. Each row shows a map's title, descriptions, size and icon,
 * plus one button. The button's label, background and progress bar depend on whether the map's
 * folder exists under the external minecraftWorlds directory and on the state of its download. A
 * map is linked to its download by a long id stored in preferences under the map's id.
 * downloadBook writes that id when it enqueues a download, and both getView and the button handler
 * read it back. A tap on the button starts a download (at once on Wi-Fi, otherwise through the
 * confirm-dialog callback), resumes or restarts an existing one, or opens the launcher once the
 * download has succeeded and the folder exists.
 */
package com.cd.minecraft.mclauncher.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.cd.minecraft.mclauncher.dao.DownloadMaps;
import com.cd.minecraft.mclauncher.provider.DownloadManager;
import com.cd.minecraft.mclauncher.task.IShowDownloadConfimDailog;
import com.cd.minecraft.mclauncher.utils.CommonHelper;
import com.cd.minecraft.mclauncher.utils.DownloadManagerPro;
import com.cd.minecraft.mclauncher.utils.MathUtils;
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

public class DownloadMapAdapter extends BaseAdapter {

	/**
	 * Used for inflating rows, reading preferences and resources, showing messages and starting
	 * activities.
	 */
	Context mContext;

	public IShowDownloadConfimDailog getiShowDownloadConfimDailog() {
		return iShowDownloadConfimDailog;
	}

	public void setiShowDownloadConfimDailog(IShowDownloadConfimDailog iShowDownloadConfimDailog) {
		this.iShowDownloadConfimDailog = iShowDownloadConfimDailog;
	}

	/**
	 * Optional. When it is null and the device is not on Wi-Fi, tapping download has no effect.
	 */
	IShowDownloadConfimDailog iShowDownloadConfimDailog;

	/**
	 * Held by reference, so addData clears and refills the caller's own list.
	 */
	List<DownloadMaps> mData;
	DisplayImageOptions options;

	private ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Set only by the four-argument constructor. getView and the click handler call these managers
	 * whenever a stored download id is above zero, so rows that have downloads need that
	 * constructor.
	 */
	private DownloadManager mDownloadManager;
	private DownloadManagerPro mDownloadManagerPro;

	public DownloadMapAdapter(Context ctx, List<DownloadMaps> data) {
		super();
		mContext = ctx;
		mData = data;

		// Icons are cached on disk but not in memory and decoded with power-of-two subsampling and
		// RGB_565, which lowers the memory used per bitmap. A recycled image view keeps its old
		// picture until the new one loads.
		options = new DisplayImageOptions.Builder().resetViewBeforeLoading(false)
				.cacheInMemory(false).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new SimpleBitmapDisplayer())
				.build();
	}

	public DownloadMapAdapter(Context ctx, List<DownloadMaps> data, DownloadManager dm,
			DownloadManagerPro down) {
		super();
		mContext = ctx;
		mData = data;

		mDownloadManager = dm;
		mDownloadManagerPro = down;

		options = new DisplayImageOptions.Builder().resetViewBeforeLoading(false)
				.cacheInMemory(false).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new SimpleBitmapDisplayer())
				.build();
	}

	/**
	 * Replaces the contents in place without calling notifyDataSetChanged, so the caller must
	 * trigger the refresh.
	 */
	public void addData(List<DownloadMaps> data) {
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
	 * Caches the row's child views in the row's tag, so recycled rows skip repeated findViewById
	 * lookups.
	 */
	public class ViewHolder {
		ImageView list_item_img;
		TextView list_item_title;
		TextView list_item_subTitle;
		TextView list_item_tag;
		TextView list_item_newly_update_num;
		TextView list_item_playcount;
		TextView full_desc;
		ProgressBar mDownloadProgressBar;
		Button state_app_btn;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater mInflater = LayoutInflater.from(mContext);

		ViewHolder holder;
		// A null convertView means no recycled row is available, so a new one is inflated and its
		// holder is attached. Otherwise the holder stored earlier is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.list_item_download_map, null,
					false);

			holder.list_item_img = (ImageView) convertView
					.findViewById(R.id.list_item_img);

			holder.list_item_title = (TextView) convertView
					.findViewById(R.id.list_item_title);

			holder.list_item_subTitle = (TextView) convertView
					.findViewById(R.id.ad_desc);

			holder.list_item_newly_update_num = (TextView) convertView
					.findViewById(R.id.list_item_newly_update_num);

			holder.list_item_tag = (TextView) convertView
					.findViewById(R.id.list_item_tag);

			holder.full_desc = (TextView) convertView
					.findViewById(R.id.full_desc);

			holder.mDownloadProgressBar = (ProgressBar) convertView.findViewById(R.id.down_progress);

			holder.state_app_btn = (Button) convertView
					.findViewById(R.id.state_app_btn);

			holder.list_item_playcount = (TextView) convertView
					.findViewById(R.id.list_item_playcount);

			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Declared final so that the click listener below captures this row's item, not whatever
		// row the view is bound to later.
		final DownloadMaps item = mData.get(position);

		holder.list_item_title.setText(item.getTitle());
		holder.list_item_subTitle.setText(item.getSubTitle());
		holder.list_item_tag.setText(item.getTag());
		holder.list_item_newly_update_num.setText(item.getMapName());
		holder.full_desc.setText(item.getMapDesc());
		// Shows the map size formatted from its byte count through MathUtils.
		holder.list_item_playcount.setText(MathUtils.getFileSizeWithByte(mContext, item.getMapSize()));

		ImageLoader.getInstance().displayImage(item.getIconUrl(), holder.list_item_img,
				options);

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		// Download id recorded for this map by downloadBook, keyed by the map id string. Any value
		// above zero is treated as an existing download.
		long idC = PrefUtils.getLong(mContext, item.getId().toString());
		final String folder = item.getTitle();
		File path = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds");
		final File file = new File(path, folder);

		// Download status codes: 1 and 4 = waiting/paused, 2 = running, 8 = successful, 16 = failed
		if (file.exists() || idC > 0) {
			// If only the folder exists and no id is stored, the row falls through to the plain
			// download label below.
			if (idC > 0) {
				mDownloadManagerPro.getStatusById(idC);
				// Default label, which is kept only when the download reports success.
				String statusName = mContext.getResources().getString(R.string.start_game);

				//下载中
				holder.mDownloadProgressBar.setVisibility(View.VISIBLE);

				if (mDownloadManagerPro.getStatusById(idC) == 8) {
					holder.state_app_btn.setText(statusName);
					holder.state_app_btn.setBackgroundResource(R.drawable.btn_style_yellow);
					holder.mDownloadProgressBar.setVisibility(View.GONE);
				}
				else {
					// The array is read as downloaded bytes at [0], total bytes at [1] and status
					// at [2].
					int bytesAndStatus[] = mDownloadManagerPro.getBytesAndStatus(idC);

					int statusFlag = bytesAndStatus[2];
					if (statusFlag == 2) {
						// A negative total means the size is not known yet, so the label shows 0%
						// instead of a computed ratio.
						if (bytesAndStatus[1] < 0) {
							statusName = "0%";
						}
						else {
							// Example: 512 of 2048 bytes gives 25.0, which becomes the label "25%"
							// and the bar value 25.
							statusName = getNotiPercent(bytesAndStatus[0], bytesAndStatus[1]);
						}

						holder.state_app_btn.setText(statusName);
						holder.mDownloadProgressBar.setVisibility(View.VISIBLE);

						holder.state_app_btn.setBackgroundResource(R.drawable.btn_style_yellow);

						holder.mDownloadProgressBar.setProgress(getNotiPercentWithInt(bytesAndStatus[0], bytesAndStatus[1]));
					}
					else {
						if (statusFlag == 16) {
							holder.state_app_btn.setBackgroundResource(R.drawable.app_icon_download_default);
							statusName = mContext.getResources().getString(R.string.download_mgr_start);
						}
						else {
							// A fresh status of 8 from the array is still possible here, because
							// the earlier getStatusById call is a separate read that may have
							// returned another value.
							if (statusFlag == 8) {
								statusName = mContext.getResources().getString(R.string.open_map_title);
								holder.state_app_btn.setBackgroundResource(R.drawable.btn_style_yellow);
							}
							else {
								// Statuses 1 and 4 are read again through getStatusById, and both
								// show the start label with the default download background.
								if (mDownloadManagerPro.getStatusById(idC) == 1) {
									statusName = mContext.getResources().getString(R.string.download_mgr_start);
									holder.state_app_btn.setBackgroundResource(R.drawable.app_icon_download_default);
								}
								else {
									if (mDownloadManagerPro.getStatusById(idC) == 4) {
										statusName = mContext.getResources().getString(R.string.download_mgr_start);
										holder.state_app_btn.setBackgroundResource(R.drawable.app_icon_download_default);
									}
									else {
										statusName = mContext.getResources().getString(R.string.select_download_title);
									}
								}
							}
						}

						// For every state except running, the progress bar is hidden and the
						// button stays visible.
						holder.mDownloadProgressBar.setVisibility(View.GONE);
						holder.state_app_btn.setText(statusName);
						holder.state_app_btn.setVisibility(View.VISIBLE);
					}
				}
			}
			else {
				// Folder found but no download id stored, so the row offers a download.
				holder.state_app_btn.setText(mContext.getResources().getString(R.string.select_download_title));
				holder.mDownloadProgressBar.setVisibility(View.GONE);
				holder.state_app_btn.setVisibility(View.VISIBLE);
				holder.state_app_btn.setBackgroundResource(R.drawable.app_icon_download_default);
			}
		}
		else {
			holder.state_app_btn.setText(mContext.getResources().getString(R.string.select_download_title));
			holder.mDownloadProgressBar.setVisibility(View.GONE);
			holder.state_app_btn.setVisibility(View.VISIBLE);
			holder.state_app_btn.setBackgroundResource(R.drawable.app_icon_download_default);
		}

		// A new listener is set on each bind so that a recycled button acts on the row's current
		// item.
		holder.state_app_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// The folder and the id are read again at tap time, because a download may have
				// finished or been enqueued since the row was bound.
				final String folder = item.getTitle();
				File path = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds");
				final File file = new File(path, folder);

				try {
					long id = PrefUtils.getLong(mContext, item.getId().toString());

					if (id > 0) {
						int status = mDownloadManagerPro.getStatusById(id);

						// Download succeeded. The folder check decides between downloading again
						// and launching.
						if (status == 8) {
							// The download is reported as successful but the world folder is
							// missing, so the user is told and a fresh download is offered.
							if (!file.exists()) {
								CommonHelper.display(mContext, mContext.getResources().getString(R.string.no_download_file_found));

								// On Wi-Fi the download is enqueued at once. On other networks the
								// choice is passed to the confirm-dialog callback with the same
								// url, title and id.
								if (NetworkUtil.isWiFiNetwork(mContext)) {
									downloadBook(item.getMapUrl(), item.getTitle(), item.getId()
											.toString());
									Button btn = (Button) view;
									btn.setText(mContext.getResources().getString(
											R.string.select_download_title));
									btn.setBackgroundResource(R.drawable.btn_style_yellow);

									// Rebinding makes getView read the newly stored download id
									// and redraw the row's state.
									notifyDataSetChanged();
									MobclickAgent.onEvent(mContext, "map_download");

									// Sends ACTION_SHOW_AD as a local broadcast, which reaches
									// only receivers inside this app.
									Intent showADintent = new Intent("ACTION_SHOW_AD");
									LocalBroadcastManager.getInstance(mContext.getApplicationContext()).sendBroadcast(showADintent);
								}
								else {
									if (iShowDownloadConfimDailog != null) {
										iShowDownloadConfimDailog.showDownloadConfirm(item.getMapUrl(), item.getTitle(),
												item.getId().toString());
									}
								}
							}
							else {
								// Opens LauncherAppActivity only if the com.mojang.minecraftpe
								// package is present. Otherwise CommonHelper.notMcPE handles the
								// missing game. The analytics event is recorded in both cases.
								boolean isExist = CommonHelper.checkApkExist(mContext, "com.mojang.minecraftpe");
								if (isExist) {
									Intent intentLauncher = new Intent(mContext, LauncherAppActivity.class);
									mContext.startActivity(intentLauncher);
								}
								else {
									CommonHelper.notMcPE(mContext);
								}

								MobclickAgent.onEvent(mContext, "map_start");
							}

						}
						else {
							Button btn = (Button) view;
							// A running download is left alone and only a progress message is
							// shown.
							if (status == 2) {
								CommonHelper.display(mContext, mContext.getResources().getString(
										R.string.index_download_ing));
							}
							else {
								// A waiting or paused download is resumed. The label changes
								// immediately without a rebind.
								if (mDownloadManagerPro.getStatusById(id) == 1) {
									//Start Download
									mDownloadManager.resumeDownload(id);
									btn.setText(mContext.getResources().getString(
											R.string.index_download_ing));
									CommonHelper.display(mContext, mContext.getResources().getString(
											R.string.index_download_ing));
								}
								else {
									if (mDownloadManagerPro.getStatusById(id) == 4) {
										//Start Download
										mDownloadManager.resumeDownload(id);
										btn.setText(mContext.getResources().getString(
												R.string.index_download_ing));
										CommonHelper.display(mContext, mContext.getResources().getString(
												R.string.index_download_ing));
									}
									else {
										// A failed download is restarted. Any other status falls
										// through with no action.
										if (mDownloadManagerPro.getStatusById(id) == 16) {
											//Restart Download
											mDownloadManager.restartDownload(id);
											CommonHelper.display(mContext, mContext.getResources()
													.getString(R.string.download_mgr_restart));
										}
									}
								}
							}

						}
					}
					else {
						// No stored id means this map has never been enqueued, so this is its
						// first download.
						if (NetworkUtil.isWiFiNetwork(mContext)) {
							downloadBook(item.getMapUrl(), item.getTitle(), item.getId().toString());
							Button btn = (Button) view;
							btn.setText(mContext.getResources().getString(
									R.string.select_download_title));
							btn.setBackgroundResource(R.drawable.btn_style_yellow);

							notifyDataSetChanged();
							MobclickAgent.onEvent(mContext, "map_download");
							Intent showADintent = new Intent("ACTION_SHOW_AD");
							LocalBroadcastManager.getInstance(mContext.getApplicationContext()).sendBroadcast(showADintent);
						}
						else {
							if (iShowDownloadConfimDailog != null) {
								iShowDownloadConfimDailog.showDownloadConfirm(item.getMapUrl(), item.getTitle(),
										item.getId().toString());
							}
						}
					}
				} catch (Exception e) {
				}
			}
		});

		return convertView;
	}

	/**
	 * Returns the whole-number percentage as text, truncated rather than rounded. Non-positive
	 * progress or max gives "0%", and progress above max is capped at "100%". Example: 1023 of
	 * 1024 is 99.90…, which gives "99%".
	 */
	public static String getNotiPercent(long progress, long max) {
		final StringBuilder sb = new StringBuilder(16);
		int rate = 0;
		if (progress > 0 && max > 0) {
			if (progress > max) {
				rate = 100;
			}
			else {
				// Dividing as doubles keeps the fraction, which integer division would drop to 0
				// for any progress below max.
				final double rateDouble = (Double.valueOf(progress) / Double.valueOf(max)) * 100;
				rate = (int) rateDouble;
			}
		}
		sb.append(rate).append("%");
		return sb.toString();

	}

	/**
	 * Numeric form of getNotiPercent with the same rules, used for the progress bar.
	 */
	public static int getNotiPercentWithInt(long progress, long max) {
		int rate = 0;
		if (progress > 0 && max > 0) {
			if (progress > max) {
				rate = 100;
			}
			else {
				final double rateDouble = (Double.valueOf(progress) / Double.valueOf(max)) * 100;
				rate = (int) rateDouble;
			}
		}
		return rate;
	}

	/**
	 * Percentage from byte counts. Example: 300 current of 1200 total gives 30000 / 1200 = 25. The
	 * multiply runs on longs before the cast, so large byte counts do not overflow int before
	 * dividing.
	 */
	public int getProgressValue(long totalBytes, long currentBytes) {
		int value = 0; // unknown total size shows no progress
		if (totalBytes != -1) {
			value = (int) ((currentBytes * 100) / totalBytes);
		}
		return value;
	}

	/**
	 * Enqueues the map download and remembers its download id for the map.
	 */
	private void downloadBook(String link, String title, String id) {

		// The request targets the public Downloads directory with "/" as its subpath, uses the map
		// title as both title and description, is hidden from the downloads UI and carries a
		// custom MIME type.
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(link));
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/");
		request.setTitle(title);
		request.setDescription(title);
		request.setVisibleInDownloadsUi(false);
		request.setMimeType("application/com.cd.minecraft.download.file");

		// The returned id is stored under the map id, and that stored value is what getView and
		// the click handler read back.
		long downloadId = mDownloadManager.enqueue(request);
		PrefUtils.putLong(mContext, id, downloadId);

		// Two more keys, built from the download id, mark the download as a map and record its
		// title.
		PrefUtils.putString(mContext, "download_type_" + downloadId, "map");
		PrefUtils.putString(mContext, "map_download_" + downloadId, title);
	}
}
