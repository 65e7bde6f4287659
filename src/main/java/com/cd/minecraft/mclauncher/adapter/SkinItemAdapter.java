/*
 * Binds a list of SkinItems to grid cells and moves each cell's button through a skin's download
 * life cycle. getView reads the stored download id and checks the skin folder on external storage.
 * It then asks DownloadManagerPro for the status and byte counts to choose the button label,
 * background and progress bar. The button's click handler reads the same id. With no id it queues
 * a download through downloadBook, or hands off to the confirm-dialog callback when not on Wi-Fi.
 * With status 8 it points the launcher's skin preferences at the PNG and opens
 * LauncherAppActivity; otherwise it restarts or resumes the download.
 */
package com.cd.minecraft.mclauncher.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.cd.minecraft.mclauncher.dao.SkinItems;
import com.cd.minecraft.mclauncher.provider.DownloadManager;
import com.cd.minecraft.mclauncher.task.IShowDownloadConfimDailog;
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

import net.zhuoweizhang.mcpelauncher.Utils;

/**
 * Grid adapter for downloadable skins. Each cell's button state comes from a download id kept in
 * PrefUtils under "skin_" + item id, and from whether "<skin name>.png" already exists in the skin
 * folder.
 */
public class SkinItemAdapter extends BaseAdapter {
	Context mContext;
	/**
	 * Optional callback used when a download is requested off Wi-Fi; while it is null such clicks
	 * do nothing.
	 */
	IShowDownloadConfimDailog iShowDownloadConfimDailog;
	private DownloadManager mDownloadManager;
	private DownloadManagerPro mDownloadManagerPro;
	/**
	 * Shared image options: disk cache only, RGB_565 and in-sample scaling keep icon bitmaps
	 * small; resetViewBeforeLoading is false, so a recycled cell keeps its old icon until the new
	 * one arrives.
	 */
	DisplayImageOptions options;
	/**
	 * Held by reference, not copied; addData empties and refills this same list.
	 */
	List<SkinItems> mData;
	private ImageLoader imageLoader = ImageLoader.getInstance(); // Get
																// singleton
																// instance

	/**
	 * @return the iShowDownloadConfimDailog
	 */
	public IShowDownloadConfimDailog getiShowDownloadConfimDailog() {
		return iShowDownloadConfimDailog;
	}

	/**
	 * @param iShowDownloadConfimDailog
	 *            the iShowDownloadConfimDailog to set
	 */
	public void setiShowDownloadConfimDailog(
			IShowDownloadConfimDailog iShowDownloadConfimDailog) {
		this.iShowDownloadConfimDailog = iShowDownloadConfimDailog;
	}

	public SkinItemAdapter(Context context, List<SkinItems> data) {
		mContext = context;
		mData = data;
		options = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(false).cacheInMemory(false)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new SimpleBitmapDisplayer()).build();
	}

	public SkinItemAdapter(Context context, List<SkinItems> data,
			DownloadManager downloadManager, DownloadManagerPro downloadManagerPro) {
		mContext = context;
		mData = data;
		mDownloadManager = downloadManager;
		mDownloadManagerPro = downloadManagerPro;

		options = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(false).cacheInMemory(false)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new SimpleBitmapDisplayer()).build();

	}

	/**
	 * Replaces the contents in place without notifying the view, so call notifyDataSetChanged
	 * afterwards for the grid to rebind.
	 */
	public void addData(List<SkinItems> data) {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		LayoutInflater factory = LayoutInflater.from(mContext);

		// Child views are looked up only for a newly inflated cell; recycled cells reuse the
		// holder stored in their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = factory.inflate(R.layout.grid_item_skin, null, false);
			holder.list_item_img = (ImageView) convertView
					.findViewById(R.id.grid_item_img);
			holder.list_item_title = (TextView) convertView
					.findViewById(R.id.grid_item_title);
			holder.mDownloadProgressBar = (ProgressBar) convertView
					.findViewById(R.id.down_progress);
			holder.state_app_btn = (Button) convertView
					.findViewById(R.id.state_app_btn);
			holder.full_desc = (TextView) convertView
					.findViewById(R.id.full_desc);
			holder.ad_desc = (TextView) convertView.findViewById(R.id.ad_desc);
			holder.list_item_playcount = (TextView) convertView
					.findViewById(R.id.list_item_playcount);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Everything below runs on each bind, including recycled cells, so text and button state
		// are set anew for this item rather than carried over from the previous one.
		final SkinItems item = mData.get(position);
		holder.list_item_title.setText(item.getSkinName());
		ImageLoader.getInstance().displayImage(item.getSkinIcon(),
				holder.list_item_img, options);

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		holder.ad_desc.setText(item.getSkinName());

		holder.full_desc.setText(item.getSkinDesc());
		holder.list_item_playcount.setText(item.getSkinauthor());
		// A stored id above zero means a download was queued for this skin; zero or less is
		// treated as none.
		long resultId = PrefUtils.getLong(mContext, "skin_" + item.getId().toString());

		String folder = item.getSkinName();
		File worldsFolder = new File(
				Environment.getExternalStorageDirectory(),
				"games/com.mojang/minecraftSkin");

		File destiantionFolder = new File(worldsFolder, folder + ".png");
		// With no file and no id, offer a download; an existing file with no stored id falls to
		// the final else, which shows the same download button.
		if(!destiantionFolder.exists() && resultId <= 0){
			holder.state_app_btn.setText(mContext.getResources().getString(
					R.string.select_download_title));
			holder.mDownloadProgressBar.setVisibility(View.GONE);
			holder.state_app_btn.setVisibility(View.VISIBLE);
			holder.state_app_btn
					.setBackgroundResource(R.drawable.app_icon_download_default);
		}
		else if (resultId > 0) {
			mDownloadManagerPro.getStatusById(resultId);
			String notiText = mContext.getResources().getString(
					R.string.open_map_title);
			holder.mDownloadProgressBar.setVisibility(View.VISIBLE);
			// Status 8 shows the open label with the yellow style and hides the bar; any other
			// status reads the byte counts instead.
			if (mDownloadManagerPro.getStatusById(resultId) == 8) {
				holder.state_app_btn.setText(notiText);
				holder.state_app_btn
						.setBackgroundResource(R.drawable.btn_style_yellow);
				holder.mDownloadProgressBar.setVisibility(View.GONE);
			} else {
				// Index 0 is used as bytes so far, index 1 as the total and index 2 as the status
				// code.
				final int[] bytesAndStatus = mDownloadManagerPro
						.getBytesAndStatus(resultId);
				int mProgressStatus = bytesAndStatus[2];
				// Status 2 shows a percentage on both the button and the bar, and a negative total
				// shows 0%; for example, 512 of 2048 bytes gives "25%" and a bar value of 25.
				if (mProgressStatus == 2) {
					String progress = null;
					if (bytesAndStatus[1] < 0) {
						progress = "0%";
					} else {
						progress = getNotiPercent(bytesAndStatus[0],
								bytesAndStatus[1]);
					}
					holder.mDownloadProgressBar.setVisibility(View.VISIBLE);
					holder.state_app_btn.setText(progress);
					holder.mDownloadProgressBar.setProgress(getNotiPercentWithInt(bytesAndStatus[0], bytesAndStatus[1]));
				} else {
					// Statuses 16, 1 and 4 get the start-download label and the default icon, 8
					// gets the open label and yellow style, and any other value gets the
					// select-download label; in every case the bar is then hidden.
					if (mProgressStatus == 16) {
						holder.state_app_btn
								.setBackgroundResource(R.drawable.app_icon_download_default);
						notiText = mContext.getResources().getString(
								R.string.download_mgr_start);
					} else if (mProgressStatus == 8) {
						notiText = mContext.getResources().getString(
								R.string.open_map_title);
						holder.state_app_btn
								.setBackgroundResource(R.drawable.btn_style_yellow);
					} else {
						if (mDownloadManagerPro.getStatusById(resultId) == 1) {
							notiText = mContext.getResources().getString(
									R.string.download_mgr_start);
							holder.state_app_btn
									.setBackgroundResource(R.drawable.app_icon_download_default);
						} else {
							if (mDownloadManagerPro.getStatusById(resultId) == 4) {
								notiText = mContext.getResources().getString(
										R.string.download_mgr_start);
								holder.state_app_btn
										.setBackgroundResource(R.drawable.app_icon_download_default);
							} else  {
								notiText = mContext.getResources()
										.getString(
												R.string.select_download_title);
							}
						}
					}
					holder.mDownloadProgressBar.setVisibility(View.GONE);
					holder.state_app_btn.setText(notiText);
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
		// A new listener is set on every bind because it captures this position's item.
		holder.state_app_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Read again at click time rather than reusing the bound value, since a click
					// may have stored an id after this cell was bound.
					long resultId = PrefUtils.getLong(mContext, "skin_"
							+ item.getId().toString());
					if (resultId > 0) {
						// Clicks on a skin that failed restart its download, and on one that is
						// paused or pending resume it; other unfinished states do nothing.
						if (mDownloadManagerPro.getStatusById(resultId) == 8) {
							// A finished download only launches the game if the Minecraft PE
							// package is installed; otherwise a message is shown and notMcPE is
							// called.
							if (CommonHelper.checkApkExist(mContext,
									"com.mojang.minecraftpe")) {
								String folder = item.getSkinName();
								File worldsFolder = new File(
										Environment
												.getExternalStorageDirectory(),
										"games/com.mojang/minecraftSkin");

								File mSkinFile = new File(worldsFolder, folder
										+ ".png");
								try {
									// Skin preferences are written only when the PNG exists, but
									// the launcher activity starts either way; apply() saves both
									// editors asynchronously.
									if (mSkinFile.exists()) {
										SharedPreferences generalOptions = Utils
												.getPrefs(0);
										SharedPreferences.Editor generalPrefs = generalOptions
												.edit();
										SharedPreferences.Editor skinPrefs = Utils
												.getPrefs(1).edit();
										generalPrefs.putBoolean(
												"zz_skin_enable", true);

										skinPrefs.putString("player_skin",
												mSkinFile.getAbsolutePath());
										generalPrefs.apply();
										skinPrefs.apply();
									}
								} catch (Exception e3) {

								}

								Intent i = new Intent(mContext,
										LauncherAppActivity.class);

								mContext.startActivity(i);
							} else {
								CommonHelper.display(mContext, mContext
										.getResources()
										.getString(
												R.string.select_download_title));
								CommonHelper.notMcPE(mContext);
							}
							// Logged whether or not the game package was found.
							MobclickAgent.onEvent(mContext, "skin_start");
						} else {
							int status = mDownloadManagerPro.getStatusById(resultId);
							if (status == 16) {
								mDownloadManager.restartDownload(resultId);
							} else if (status == 4 || status == 1) {
								mDownloadManager.resumeDownload(resultId);
							}
							// Rebinds so the button reflects the status after the restart or
							// resume.
							notifyDataSetChanged();
						}
					}

					else {
						// On Wi-Fi the download starts at once; on other networks the same url,
						// name and id go to the confirm-dialog callback instead.
						if (NetworkUtil.isWiFiNetwork(mContext)) {// 网络
							downloadBook(item.getSkinFile(), item.getSkinName(),
									item.getId().toString());
							Button btn = (Button) v;
							btn.setText(mContext.getResources().getString(
									R.string.select_download_title));

							btn.setBackgroundResource(R.drawable.btn_style_yellow);
							// The rebind runs getView again, now with the id that downloadBook
							// stored, so the text set just above is replaced by the status-based
							// label.
							notifyDataSetChanged();
							MobclickAgent.onEvent(mContext, "skin_download");
							// Sent through LocalBroadcastManager, so only receivers registered in
							// this app's process see it.
							Intent showAdIntent = new Intent("ACTION_SHOW_AD");
							LocalBroadcastManager.getInstance(
									mContext.getApplicationContext())
									.sendBroadcast(showAdIntent);
						} else {
							if (iShowDownloadConfimDailog != null)
								iShowDownloadConfimDailog.showDownloadConfirm(
										item.getSkinFile(), item.getSkinName(),
										item.getId().toString());
						}

					}

				}

				catch (Exception e3) {
				}
			}
		});

		return convertView;
	}

	// notification文字方法
	public static String getNotiPercent(long progress, long max) {
		int rate = 0;
		if (progress > 0 && max > 0) {
			if (progress > max) {
				rate = 100;
			} else {
				rate = (int) (((double) progress / (double) max) * 100);
			}
		}
		StringBuilder sb = new StringBuilder(16);
		sb.append(rate);
		sb.append("%");
		return sb.toString();
	}
	/**
	 * Same clamped calculation as getNotiPercent, returned as an int for the progress bar.
	 */
	public static int getNotiPercentWithInt(long progress, long max) {
		int rate = 0;
		if (progress > 0 && max > 0) {
			if (progress > max) {
				rate = 100;
			} else {
				rate = (int) (((double) progress / (double) max) * 100);
			}
		}
		
		return rate;
	}
	/**
	 * A total of -1 yields 0; otherwise integer division truncates, so 300 of 1200 gives 25.
	 */
	public int getProgressValue(long totalValue, long progressValue) {
		if (totalValue == -1)
			return 0;
		else
			return (int) ((100 * progressValue) / totalValue);
	}

	/**
	 * Caches a cell's child views so findViewById runs only once per inflated cell.
	 */
	public class ViewHolder {
		TextView ad_desc;
		TextView full_desc;
		TextView list_item_title;
		ImageView list_item_img;
		TextView list_item_playcount;
		Button state_app_btn;
		ProgressBar mDownloadProgressBar;

	}

	/**
	 * Creates the skin folder if it is absent (mkdir makes only the last level, so its parent must
	 * already exist). It then queues the url into the public Downloads directory, hidden from the
	 * downloads UI and tagged with a custom MIME type. skin_<id> maps the item to the download id
	 * that getView and the click handler read. download_type_<download id> and
	 * skin_download_<download id> map that download id back to the kind "skin" and to the title.
	 */
	private void downloadBook(String url, String title, String mapId) {

		File sdFile = new File(Environment.getExternalStorageDirectory(),
				"games/com.mojang/minecraftSkin");
		if (!sdFile.exists()) {
			sdFile.mkdir();
		}
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/");
		request.setTitle(title);
		request.setDescription(title);
		request.setVisibleInDownloadsUi(false);
		request.setMimeType("application/com.cd.minecraft.download.file");
		long resultId = mDownloadManager.enqueue(request);
		PrefUtils.putLong(mContext, "skin_" + mapId, resultId);
		PrefUtils.putString(mContext, "download_type_" + resultId, "skin");
		PrefUtils.putString(mContext, "skin_download_" + resultId,
				title);
	}
}
