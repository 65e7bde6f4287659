/*
 * Lists downloadable scripts, showing each item's name, author, description and icon, plus a
 * per-row button whose label and style reflect the script's download state. That state comes from
 * two sources: a .js file named after the plugin in games/com.mojang/minecraftScripts on external
 * storage, and a download id that downloadBook stores in PrefUtils under "script_" plus the item
 * id. getView reads both to choose the label. The button's click handler reads the stored id again
 * to either launch LauncherAppActivity or start a new download. Rows whose stored id is positive
 * need the four-argument constructor, since only it sets the download managers.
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
import com.cd.minecraft.mclauncher.dao.ScriptItems;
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

public class ScriptItemAdapter extends BaseAdapter {
    /**
     * Backing list; addData empties and refills this same object, so the list passed to the
     * constructor changes too.
     */
    List<ScriptItems> mData;
    Context mContext;
    private DownloadManager mDownloadManager;
    private DownloadManagerPro mDownloadManagerPro;
    /**
     * Optional; when it is null, a click on a non-Wi-Fi network does nothing.
     */
    IShowDownloadConfimDailog iShowDownloadConfimDailog;
    public IShowDownloadConfimDailog getiShowDownloadConfimDailog() {
        return iShowDownloadConfimDailog;
    }

    public void setiShowDownloadConfimDailog(IShowDownloadConfimDailog iShowDownloadConfimDailog) {
        this.iShowDownloadConfimDailog = iShowDownloadConfimDailog;
    }
    DisplayImageOptions options;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public ScriptItemAdapter(Context context, List<ScriptItems> data) {
        mContext = context;
        mData = data;
        // Icons are cached on disk only, downsampled by integer factors, decoded as RGB_565 and
        // shown without animation; the other constructor builds identical options.
        options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(false)  // default
                .cacheInMemory(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer())
                .build();
    }

    public ScriptItemAdapter(Context context, List<ScriptItems> data,DownloadManager downloadManager,DownloadManagerPro downloadManagerPro) {
        mContext = context;
        mData = data;
        this.mDownloadManager = downloadManager;
        this.mDownloadManagerPro = downloadManagerPro;
        options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(false)  // default
                .cacheInMemory(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer())
                .build();
    }

    /**
     * Does not notify observers, so the list view shows the new rows only after
     * notifyDataSetChanged.
     */
    public void addData(List<ScriptItems> data){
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
        LayoutInflater inflater = LayoutInflater.from(mContext);
        ViewHolder holder;
        // A new row inflates the layout and caches its child views in a holder tag; a recycled row
        // reuses that holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_download_script, null,false);
            holder.list_item_img = (ImageView) convertView
                    .findViewById(R.id.list_item_img);
            holder.list_item_title = (TextView) convertView
                    .findViewById(R.id.list_item_title);
            holder.list_item_playcount = (TextView) convertView
                    .findViewById(R.id.list_item_playcount);
            holder.list_item_newly_update_num = (TextView) convertView
                    .findViewById(R.id.list_item_newly_update_num);
            holder.list_item_tag = (TextView) convertView.findViewById(R.id.list_item_tag);
            holder.full_desc = (TextView) convertView.findViewById(R.id.full_desc);
            holder.ad_desc= (TextView) convertView.findViewById(R.id.ad_desc);
            holder.mDownloadProgressBar = (ProgressBar) convertView.findViewById(R.id.down_progress);
            holder.state_app_btn = (Button)convertView.findViewById(R.id.state_app_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ScriptItems item = mData.get(position);
        holder.list_item_title.setText(item.getPluginName());
        holder.list_item_playcount.setText(item.getPluginauthor());
        // The tag text is reset to empty on every bind, so a recycled row does not keep an earlier
        // value.
        holder.list_item_tag.setText("");
        holder.ad_desc.setText(item.getPluginName());
        holder.list_item_newly_update_num.setText(item.getPluginName());
        holder.full_desc.setText(item.getPluginDesc());
        // The image loader is called on every bind, so a recycled ImageView is pointed at this
        // item's icon.
        ImageLoader.getInstance().displayImage(item.getPluginIcon(), holder.list_item_img, options);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Id of the download started for this item; the checks below treat any value of 0 or less
        // as no download. downloadBook writes the same key.
        long downloadId = PrefUtils.getLong(mContext, "script_"
            + item.getId().toString());
        // The script file name is the plugin name plus .js, so two items with the same name share
        // one file.
        String folder = item.getPluginName()+".js";
        File scriptFolder = new File(Environment.getExternalStorageDirectory(),
            "games/com.mojang/minecraftScripts");
        File scriptFile = new File(scriptFolder,folder);
        // No file and no stored id gives the download label. A file with no stored id reaches the
        // inner else branch and shows that same label.
        if (!scriptFile.exists() && downloadId <= 0) {
            holder.state_app_btn.setText(mContext.getResources().getString(R.string.select_download_title));
            holder.mDownloadProgressBar.setVisibility(View.GONE);
            holder.state_app_btn.setVisibility(View.VISIBLE);
            holder.state_app_btn.setBackgroundResource(R.drawable.app_icon_download_default);
        }else{
            if (downloadId > 0) {
                int status = mDownloadManagerPro.getStatusById(downloadId);
                String stateString = mContext.getResources().getString(R.string.start_game);

                holder.mDownloadProgressBar.setVisibility(View.VISIBLE);
                // Status 8 shows start_game on a yellow button and hides the progress bar; any
                // other status is queried again together with its byte counts.
                if (mDownloadManagerPro.getStatusById(downloadId) == 8) {
                    stateString = mContext.getResources().getString(R.string.start_game);
                    holder.state_app_btn.setText(stateString);
                    holder.state_app_btn
                        .setBackgroundResource(R.drawable.btn_style_yellow);
                    holder.mDownloadProgressBar.setVisibility(View.GONE);
                } else {
                    // bytesAndStatus: [0] downloaded bytes, [1] total bytes, [2] status
                    int[] bytesAndStatus = mDownloadManagerPro.getBytesAndStatus(downloadId);
                    int bytes_status = bytesAndStatus[2];
                    switch (bytes_status) {
                        // Status 2 shows progress: with 30 of 120 bytes the button reads 25% and
                        // the bar is set to 25; a negative total shows 0%.
                        case 2:

                            String percent;
                            if (bytesAndStatus[1] < 0) {
                                percent = "0%";
                            } else {
                                percent = getNotiPercent(bytesAndStatus[0],
                                    bytesAndStatus[1]);
                            }
                            holder.mDownloadProgressBar
                                .setVisibility(View.VISIBLE);
                            holder.state_app_btn.setText(percent);
                            holder.state_app_btn
                                .setBackgroundResource(R.drawable.btn_style_yellow);

                            holder.mDownloadProgressBar
                                .setProgress(getNotiPercentWithInt(
                                    bytesAndStatus[0], bytesAndStatus[1]));
                            break;
                        // Status 16 resets the button to the download_mgr_start label with the
                        // default download background.
                        case 16:

                            holder.state_app_btn
                                .setBackgroundResource(R.drawable.app_icon_download_default);
                            stateString = mContext.getResources().getString(
                                R.string.download_mgr_start);
                            holder.mDownloadProgressBar
                                .setVisibility(View.GONE);
                            holder.state_app_btn.setText(stateString);
                            holder.state_app_btn.setVisibility(View.VISIBLE);
                            break;
                        default:
                            // Remaining statuses: 8 from the byte query gives open_map_title, 1 or
                            // 4 from getStatusById give download_mgr_start, and anything else
                            // gives select_download_title; the bar is hidden in all of these
                            // cases.
                            if (bytes_status == 8) {
                                stateString = mContext.getResources().getString(R.string.open_map_title);
                                holder.state_app_btn
                                    .setBackgroundResource(R.drawable.btn_style_yellow);

                            } else if (mDownloadManagerPro
                                .getStatusById(downloadId) == 1) {
                                stateString = mContext.getResources().getString(
                                    R.string.download_mgr_start);

                                holder.state_app_btn
                                    .setBackgroundResource(R.drawable.app_icon_download_default);
                            } else if (mDownloadManagerPro
                                .getStatusById(downloadId) == 4) {
                                stateString = mContext.getResources().getString(
                                    R.string.download_mgr_start);
                                holder.state_app_btn
                                    .setBackgroundResource(R.drawable.app_icon_download_default);
                            } else {
                                stateString = mContext.getResources().getString(
                                    R.string.select_download_title);

                            }
                            holder.mDownloadProgressBar
                                .setVisibility(View.GONE);
                            holder.state_app_btn.setText(stateString);
                            holder.state_app_btn.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            } else{
                holder.state_app_btn.setText(mContext.getResources().getString(R.string.select_download_title));
                holder.mDownloadProgressBar.setVisibility(View.GONE);
                holder.state_app_btn.setVisibility(View.VISIBLE);
                holder.state_app_btn.setBackgroundResource(R.drawable.app_icon_download_default);
            }
        }

        holder.state_app_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Everything in this handler runs inside a try whose catch ignores any exception,
                // leaving the row as it was.
                try{
                    // The id is read again at click time rather than captured in getView, so a
                    // download started since the last bind is seen.
                    long downloadId = PrefUtils.getLong(mContext, "script_"
                        + item.getId().toString());
                    if (downloadId > 0) {
                        // Only status 8 triggers an action; with a stored id and any other status
                        // the click does nothing. Launching also requires the
                        // com.mojang.minecraftpe package; if it is missing, CommonHelper.notMcPE
                        // is called instead, and both outcomes record an analytics event.
                        if (mDownloadManagerPro.getStatusById(downloadId) == 8) {
                            if(CommonHelper.checkApkExist(mContext, "com.mojang.minecraftpe")){
                                MobclickAgent.onEvent(mContext, "script_start");
                                Intent intent = new Intent(mContext, LauncherAppActivity.class);
                                mContext.startActivity(intent);
                            }else {
                                MobclickAgent.onEvent(mContext, "start_mc_top_failed");
                                CommonHelper.notMcPE(mContext);
                            }
                        }
                    } else {
                        // With no stored id, a Wi-Fi network starts the download at once; other
                        // networks go through the confirm-dialog callback with the same url, name
                        // and id.
                        if (NetworkUtil.isWiFiNetwork(mContext)) {
                            downloadBook(item.getPluginJsFile(),item.getPluginName(),item.getId().toString());
                            Button tv = (Button) v;
                            tv.setText(mContext.getResources().getString(R.string.select_download_title));
                            tv.setBackgroundResource(R.drawable.btn_style_yellow);
                            // Rebinding lets getView read the id that downloadBook just stored, so
                            // the row's final label comes from that id rather than the text set
                            // just above.
                            notifyDataSetChanged();
                            MobclickAgent.onEvent(mContext, "plugin_download");
                            // A local broadcast with action ACTION_SHOW_AD is sent after each
                            // download started on Wi-Fi.
                            Intent intent = new Intent("ACTION_SHOW_AD");
                            LocalBroadcastManager.getInstance(mContext.getApplicationContext()).
                                sendBroadcast(intent);
                        }else{
                            if(iShowDownloadConfimDailog != null) {
                                iShowDownloadConfimDailog.showDownloadConfirm(item.getPluginJsFile(),item.getPluginName(),item.getId().toString());
                            }
                        }
                    }
                }catch(Exception e){

                }
            }
        });

        return convertView;
    }

    /**
     * Percentage text for progress over max: 0% unless both are positive, capped at 100%, and
     * truncated otherwise; 30 of 120 gives 25%, and 150 of 120 gives 100%.
     */
    public static String getNotiPercent(long progress, long max) {

        int rate = 0;
        if (progress > 0 && max > 0) {
            if (progress > max) {
                rate = 100;
            } else {
                rate = (int) ((double) progress / max * 100);
            }
        }
        return new StringBuilder(16).append(rate).append("%").toString();
    }

    /**
     * Same rule as getNotiPercent, returned as an int for the progress bar; 1 of 3 gives 33.
     */
    public static int getNotiPercentWithInt(long progress, long max) {
        int rate = 0;
        if (progress > 0 && max > 0) {
            if (progress > max) {
                rate = 100;
            } else {
                rate = (int) ((double) progress / max * 100);
            }
        }
        return rate;
    }

    /**
     * Percent from raw byte counts using integer arithmetic, with a total of -1 treated as 0; 50
     * of 200 gives 25. Unlike the two methods above, it does not cap values above 100.
     */
    public int getProgressValue(long totalBytes, long currentBytes) {

        int progress = 0;
        if (totalBytes == -1) {
            progress = 0;
        } else {
            progress = (int) ((currentBytes * 100) / totalBytes);
        }
        return progress;

    }

    /**
     * Child views found once per inflated row and reused through the view tag.
     */
    public class ViewHolder {
        ImageView list_item_img;
        TextView list_item_title;
        TextView list_item_playcount;
        TextView list_item_newly_update_num;
        TextView list_item_tag;
        TextView full_desc;
        TextView ad_desc;
        Button state_app_btn;
        ProgressBar mDownloadProgressBar;
    }

    private void downloadBook(String url,String pluginName,String id) {
        // File.mkdir creates only the last folder level, so games/com.mojang must already exist
        // for the scripts folder to be created.
        File scriptFolder = new File(Environment.getExternalStorageDirectory(),
            "games/com.mojang/minecraftScripts");
        if (!scriptFolder.exists()) {
            scriptFolder.mkdir();
        }
        DownloadManager.Request request = new DownloadManager.Request(
            Uri.parse(url));
        // The request's destination is the public Downloads folder, not the scripts folder checked
        // above.
        request.setDestinationInExternalPublicDir(
            Environment.DIRECTORY_DOWNLOADS, "/");
        // Title and description both show the plugin name; the entry is hidden from the downloads
        // UI and tagged with an app-specific MIME type.
        request.setTitle(pluginName);
        request.setDescription(pluginName);
        request.setVisibleInDownloadsUi(false);
        request.setMimeType("application/com.cd.minecraft.download.file");
        // The returned id is stored under script_ plus the item id, which getView and the click
        // handler read. The plugin name is stored under script_download_ plus the download id,
        // mapping the download back to its name.
        long downid = mDownloadManager.enqueue(request);
        PrefUtils.putLong(mContext, "script_" + id, downid);
        PrefUtils.putString(mContext,
            "script_download_" + downid, pluginName);
    }
}
