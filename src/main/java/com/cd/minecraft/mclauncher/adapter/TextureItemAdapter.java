/*
 * Binds a list of texture pack items to grid cells, showing each one's name, icon, description and
 * author, plus a state button and progress bar that reflect its download. The download id for each
 * item is stored in preferences under "texture_" plus the item id; downloadBook writes it, and
 * both getView and the button's click handler read it back. That id's status, together with
 * whether the item's zip exists under games/com.mojang/minecraftTexture on external storage,
 * decides what the button shows and does. A click can start a download, resume or restart one, or
 * write texture pack preferences and open the launcher activity. The status and download paths use
 * the two manager fields, which only the four-argument constructor sets.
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
import com.cd.minecraft.mclauncher.dao.TextureItems;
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
 * Holds the item list, the image options and the download managers; the rows themselves keep no
 * state beyond their cached view references.
 */
public class TextureItemAdapter  extends BaseAdapter {

	/**
	 * Shared singleton loader, used to fetch each item's icon URL into its row image.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	Context mContext;
	List<TextureItems> mData;
	/**
	 * Built the same way by both constructors: no memory cache, disk cache on, RGB_565 bitmaps and
	 * sampled scaling to keep decoded icons small.
	 */
	DisplayImageOptions options;

	/**
	 * Asked to confirm a download when the device is not on Wi-Fi; if it is null, such a click
	 * does nothing.
	 */
	IShowDownloadConfimDailog iShowDownloadConfimDailog;
	
	
	/**
	 * Answers status and byte-count queries for a stored download id.
	 */
	private DownloadManagerPro mDownloadManagerPro;
	/**
	 * Enqueues new downloads and resumes or restarts existing ones.
	 */
	private DownloadManager mDownloadManager;

	public IShowDownloadConfimDailog getiShowDownloadConfimDailog() {
		return iShowDownloadConfimDailog;
	}

	public void setiShowDownloadConfimDailog(
			IShowDownloadConfimDailog iShowDownloadConfimDailog) {
		this.iShowDownloadConfimDailog = iShowDownloadConfimDailog;
	}

	/**
	 * Sets only the context, list and image options; both download manager fields stay null.
	 */
	public TextureItemAdapter(Context pContext, List<TextureItems> pData) {
		mContext = pContext;
		mData = pData;
		options = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(false).cacheInMemory(false)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer())
				.build();
	}

	/**
	 * Constructor for use with downloads; keeps references to the passed managers for status
	 * queries, enqueueing and resuming.
	 */
	public TextureItemAdapter(Context pContext, List<TextureItems> pData,DownloadManager mDownloadManager,DownloadManagerPro mDownloadManagerPro) {
		mContext = pContext;
		mData = pData;
		this.mDownloadManager =mDownloadManager;
		this.mDownloadManagerPro = mDownloadManagerPro;
		options = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(false).cacheInMemory(false)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer())
				.build();
	}

	/**
	 * Replaces the contents of the same list instance the constructor received rather than
	 * swapping the reference. It does not call notifyDataSetChanged, so the caller must. If pData
	 * is that same list, clear empties it first and nothing is re-added.
	 */
	public void addData(List<TextureItems> pData) {
		mData.clear();
		mData.addAll(pData);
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
	 * Reuses a recycled cell when one is given, fills its text and icon, and then sets the button
	 * state from the stored download id and the zip file on disk.
	 */
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		ViewHolder viewHolder;
		// Views are looked up once per inflated cell and cached in its tag, so recycled cells skip
		// findViewById.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = inflater.inflate(R.layout.grid_item_texture, null,false);
			viewHolder.list_item_img = (ImageView) view
					.findViewById(R.id.grid_item_img);
			viewHolder.list_item_title = (TextView) view
					.findViewById(R.id.grid_item_title);
			viewHolder.mDownloadProgressBar = (ProgressBar)view.findViewById(R.id.down_progress);
			viewHolder.state_app_btn = (Button) view
					.findViewById(R.id.state_app_btn);
			viewHolder.full_desc = (TextView) view.findViewById(R.id.full_desc);
			viewHolder.ad_desc = (TextView) view.findViewById(R.id.ad_desc);
			viewHolder.list_item_playcount = (TextView) view
					.findViewById(R.id.list_item_playcount);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		final TextureItems item = mData.get(position);

		viewHolder.list_item_title.setText(item.getTextureName());
		imageLoader.getInstance().displayImage(item.getTextureIcon(), viewHolder.list_item_img, options);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		viewHolder.ad_desc.setText(item.getTextureDesc());
		viewHolder.list_item_playcount.setText(item.getTextureauthor());

		// Treated as no download recorded when the stored value is zero or less.
		long id = PrefUtils.getLong(mContext, "texture_" + item.getId().toString());

		final String folder = item.getTextureName();
		File path = Environment.getExternalStorageDirectory();
		File KTPath = new File(path, "games/com.mojang/minecraftTexture");

		// The zip is expected at games/com.mojang/minecraftTexture/<texture name>.zip; the click
		// handler checks this same path.
		File destiantionFolder = new File(KTPath, folder + ".zip");

		//downfile not exists and downid <= 0
		if(!destiantionFolder.exists() && id<=0){
			viewHolder.state_app_btn.setText(mContext.getResources().getString(R.string.select_download_title));
			viewHolder.mDownloadProgressBar.setVisibility(View.GONE);
			viewHolder.state_app_btn.setVisibility(View.VISIBLE);
			viewHolder.state_app_btn.setBackgroundResource(R.drawable.app_icon_download_default);
		}else{
			if(id > 0){
				mDownloadManagerPro.getStatusById(id);
				String button_Caption =  mContext.getResources().getString(R.string.open_map_title);
				viewHolder.mDownloadProgressBar.setVisibility(View.VISIBLE);
				// Status 8 is shown as finished: open caption, yellow style, and no progress bar.
				if(mDownloadManagerPro.getStatusById(id) == 8){
					viewHolder.state_app_btn.setText(button_Caption);
					viewHolder.state_app_btn.setBackgroundResource(R.drawable.btn_style_yellow);
					viewHolder.mDownloadProgressBar.setVisibility(View.GONE);
				}else{
					// result holds downloaded bytes, total bytes and status
					int[] result =mDownloadManagerPro.getBytesAndStatus(id);

					// Status 2 shows a live percentage on the button and the bar; every other
					// status falls to the caption branch below.
					int nNotiStatus = result[2];
					if (nNotiStatus == 2) {
						String notiPercent = "";
						// A negative total size shows 0% instead of computing a ratio.
						if (result[1] < 0) {
							notiPercent = "0%";
						} else {
							// For example, 512 of 2048 bytes gives "25%" on the button and 25 on
							// the bar.
							notiPercent = getNotiPercent(result[0], result[1]);
						}
						viewHolder.mDownloadProgressBar.setVisibility(View.VISIBLE);
						viewHolder.state_app_btn.setText(notiPercent);
						viewHolder.mDownloadProgressBar.setProgress(getNotiPercentWithInt(result[0],result[1]));

					} else {
						// Statuses 16, 1 and 4 all show the start caption with the default
						// download background. Status 8 shows the open caption. Any other status
						// shows the download caption and leaves the background as the recycled
						// view had it.
						if (nNotiStatus == 16) {
							String button_status_pause =  mContext.getResources().getString(R.string.download_mgr_start);
							viewHolder.state_app_btn.setBackgroundResource(R.drawable.app_icon_download_default);
							button_Caption = button_status_pause;
						}else if (nNotiStatus == 8) {
							String button_status_play =  mContext.getResources().getString(R.string.open_map_title);
							button_Caption = button_status_play;
							viewHolder.state_app_btn.setBackgroundResource(R.drawable.btn_style_yellow);
						} else if (mDownloadManagerPro.getStatusById(id) == 1) {
							String button_status_pause =  mContext.getResources().getString(R.string.download_mgr_start);
							button_Caption = button_status_pause;
							viewHolder.state_app_btn.setBackgroundResource(R.drawable.app_icon_download_default);
						} else if (mDownloadManagerPro.getStatusById(id) == 4) {
							String button_status_pause =  mContext.getResources().getString(R.string.download_mgr_start);
							button_Caption = button_status_pause;
							viewHolder.state_app_btn.setBackgroundResource(R.drawable.app_icon_download_default);
						}else {
							String button_status_init =  mContext.getResources().getString(R.string.select_download_title);
							button_Caption = button_status_init;
						}
						viewHolder.mDownloadProgressBar.setVisibility(View.GONE);
						viewHolder.state_app_btn.setText(button_Caption);
						viewHolder.state_app_btn.setVisibility(View.VISIBLE);
					}
				}
			}else{
				// The zip exists but no id is recorded, so the cell still offers a download.
				viewHolder.state_app_btn.setText(mContext.getResources().getString(R.string.select_download_title));
				viewHolder.mDownloadProgressBar.setVisibility(View.GONE);
				viewHolder.state_app_btn.setVisibility(View.VISIBLE);
				viewHolder.state_app_btn.setBackgroundResource(R.drawable.app_icon_download_default);
			}
		}

		// The handler re-reads the path and stored id when clicked rather than reusing values from
		// binding, so it sees an id stored after this cell was drawn.
		viewHolder.state_app_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                try {
                    final String folder = item.getTextureName();
                    File path = Environment.getExternalStorageDirectory();
                    File KTPath = new File(path,"games/com.mojang/minecraftTexture");
                    File destiantionFolder = new File(KTPath, folder + ".zip");

                    long id = PrefUtils.getLong(mContext, "texture_" + item.getId().toString());
                    if (id > 0) {

                        int status = mDownloadManagerPro.getStatusById(id);
                        Button btn = (Button) v;
                        // Status 8 opens the pack when the zip is present; if the zip is missing,
                        // it downloads again.
                        if (status == 8) {


                            if(destiantionFolder.exists()) {

                                // The pack is applied only when the game package is installed;
                                // otherwise the user gets a message and the not-installed
                                // handling.
                                if (CommonHelper.checkApkExist(mContext, "com.mojang.minecraftpe")) {

                                    try{
                                        if (destiantionFolder.exists()) {
                                            // Turns texture packs on, stores the zip's absolute
                                            // path as the pack and clears the demo flag across two
                                            // preference stores from Utils.
                                            SharedPreferences prefs = Utils.getPrefs(0);
                                            SharedPreferences worldPickerOptions = Utils.getPrefs(1);
                                            SharedPreferences.Editor editor = prefs.edit();
                                            SharedPreferences.Editor worldPrefsEditor = worldPickerOptions.edit();
                                            editor.putBoolean("zz_texture_pack_enable", true);
                                            worldPrefsEditor.putString("texturePack", destiantionFolder.getAbsolutePath());
                                            editor.putBoolean("zz_texture_pack_demo", false);

                                            // apply updates the in-memory preferences at once, so
                                            // the activity started next in this process reads the
                                            // new values.
                                            editor.apply();
                                            worldPrefsEditor.apply();
                                        }
                                    }catch (Exception ex){

                                    }


                                    // The launcher starts even if writing the preferences threw,
                                    // since that exception is caught above.
                                    Intent mIntent = new Intent(mContext, LauncherAppActivity.class);
                                    mContext.startActivity(mIntent);
                                } else {
                                    CommonHelper.display(mContext, mContext.getResources().getString(R.string.select_download_title));

                                    CommonHelper.notMcPE(mContext);
                                }
                                // Logged whenever the zip exists, whether or not the game is
                                // installed.
                                MobclickAgent.onEvent(mContext, "texture_start");
                            }else{
                                CommonHelper.display(mContext,mContext.getResources().getString(R.string.no_download_file_found));

                                // On Wi-Fi the download starts at once, the button is restyled,
                                // the list is refreshed, and a local ACTION_SHOW_AD broadcast goes
                                // out. On any other network the choice is passed to the
                                // confirmation callback with the file URL, name and id.
                                if(NetworkUtil.isWiFiNetwork(mContext)) {
                                    downloadBook(item.getTextureFile(),item.getTextureName(),item.getId().toString());
                                    btn.setText(mContext.getResources().getString(R.string.select_download_title));
                                    btn.setBackgroundResource(R.drawable.btn_style_yellow);
                                    notifyDataSetChanged();
                                    MobclickAgent.onEvent(mContext,"skin_download");

                                    Intent mIntent = new Intent("ACTION_SHOW_AD");
                                    LocalBroadcastManager.getInstance(mContext.getApplicationContext()).sendBroadcast(mIntent);

                                }else{
                                    if(null != iShowDownloadConfimDailog){
                                        iShowDownloadConfimDailog.showDownloadConfirm(item.getTextureFile(),item.getTextureName(),item.getId().toString());
                                    }
                                }
                            }

                        } else if (status == 2) {
                            // A running download only shows a message.
                            CommonHelper.display(mContext, mContext.getResources().getString(R.string.index_download_ing));
                        } else if (mDownloadManagerPro.getStatusById(id) == 1) {
                            // Statuses 1 and 4 resume the same id. Status 16 restarts it. Any
                            // other status leaves the click with no effect.
                            mDownloadManager.resumeDownload(id);
                            btn.setText(mContext.getResources().getString(R.string.index_download_ing));
                            CommonHelper.display(mContext, mContext.getResources().getString(R.string.index_download_ing));
                        } else if (mDownloadManagerPro.getStatusById(id) == 4) {
                            mDownloadManager.resumeDownload(id);
                            btn.setText(mContext.getResources().getString(R.string.index_download_ing));
                            CommonHelper.display(mContext, mContext.getResources().getString(R.string.index_download_ing));
                        } else if (mDownloadManagerPro.getStatusById(id) == 16) {
                            mDownloadManager.restartDownload(id);
                            CommonHelper.display(mContext, mContext.getResources().getString(R.string.download_mgr_restart));
                        }
                    } else {

                        // With no recorded id, this takes the same Wi-Fi or confirm path used when
                        // a finished download's file is missing.
                        if(NetworkUtil.isWiFiNetwork(mContext)) {
                            downloadBook(item.getTextureFile(),item.getTextureName(),item.getId().toString());
                            Button btn = (Button) v;
                            btn.setText(mContext.getResources().getString(R.string.select_download_title));
                            btn.setBackgroundResource(R.drawable.btn_style_yellow);
                            notifyDataSetChanged();
                            MobclickAgent.onEvent(mContext,"skin_download");
                            Intent mIntent = new Intent("ACTION_SHOW_AD");
                            LocalBroadcastManager.getInstance(mContext.getApplicationContext()).sendBroadcast(mIntent);


                        }else{
                            if(null != iShowDownloadConfimDailog){
                                iShowDownloadConfimDailog.showDownloadConfirm(item.getTextureFile(),item.getTextureName(),item.getId().toString());
                            }
                        }
                    }
                } catch (Exception e) {
                }

			}
		});

		return view;
	}


	/**
	 * Gives a truncated whole percentage with a "%" suffix. For example, 999 of 1000 bytes gives
	 * "99%". Zero or negative inputs give "0%", and a transfer larger than the total is capped at
	 * "100%".
	 */
	public static String getNotiPercent(long nBytesTransfered, long nBytesTotal) {
		int nPercent = 0;

		if ( (nBytesTransfered > 0) && (nBytesTotal > 0) ) {
			if ( nBytesTransfered > nBytesTotal ) {
				nPercent = 100;
			} else {
				nPercent = (int) ( (double) nBytesTransfered/(double) nBytesTotal * 100.00);
			}
		}

		StringBuilder notiPercent = new StringBuilder(16);
		notiPercent.append(nPercent);
		notiPercent.append("%");

		return notiPercent.toString();
	}


	/**
	 * Same calculation as getNotiPercent without the suffix, for use as a progress bar value; for
	 * example, 3000 of 2000 bytes gives 100.
	 */
	public static int getNotiPercentWithInt(long nBytesTransfered, long nBytesTotal) {
		int nPercent = 0;

		if ( (nBytesTransfered > 0) && (nBytesTotal > 0) ) {
			if ( nBytesTransfered > nBytesTotal ) {
				nPercent = 100;
			} else {
				nPercent = (int) ( (double) nBytesTransfered/(double) nBytesTotal * 100.00);
			}
		}

		return nPercent;
	}

	/**
	 * A total of -1 gives 0. Otherwise it uses integer division of current*100 (computed as a
	 * long) by the total; for example, total 200 and current 50 gives 25.
	 */
	public int getProgressValue(long totalSize, long current) {
		if (totalSize == -1) {
			return 0;
		} else {
			long progress = (current * 100) / totalSize;
			int pcProgress = (int)progress; 
			return pcProgress;
		}
	}
	
	/**
	 * Creates the texture folder with mkdir, which makes only the last level, so its parent
	 * directories must already exist. The download is requested into the public Downloads
	 * directory, hidden from the downloads UI and tagged with a custom MIME type. It records the
	 * returned id under "texture_" plus the item id, and records the id's type and name under keys
	 * built from the id itself.
	 */
	private void downloadBook(String bookDownloadUrl,String bookName,String bookId){
		File path = Environment.getExternalStorageDirectory();
		File KTPath = new File(path, "games/com.mojang/minecraftTexture");
		if (!KTPath.exists()) {
			KTPath.mkdir();
		}
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(bookDownloadUrl));
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/");
		request.setTitle(bookName);
		request.setDescription(bookName);
		request.setVisibleInDownloadsUi(false);
		request.setMimeType("application/com.cd.minecraft.download.file");
		long id = mDownloadManager.enqueue(request);
		PrefUtils.putLong( mContext,"texture_" + bookId, id);
		PrefUtils.putString(mContext, "download_type_"+id, "texture");
		PrefUtils.putString(mContext, "texture_download_"+id, bookName);
	}

	/**
	 * Per-cell cache of child views, stored as the inflated view's tag by getView.
	 */
	public class ViewHolder {
		ImageView list_item_img;
		TextView list_item_title;
		TextView ad_desc;
		TextView full_desc;
		TextView list_item_playcount;
		Button state_app_btn;
		ProgressBar mDownloadProgressBar;
	}

}
