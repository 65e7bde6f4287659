/*
 * Lists downloadable maps, each with a size and one action button whose label comes from the
 * system download manager: a map whose stored download id reports STATUS_SUCCESSFUL shows use, any
 * other shows download. MapClickListener branches on that stored id, the world folder, the network
 * type and the map's version. Downloads go through downloadMap on Wi-Fi or through the optional
 * Downloader otherwise. Version 3 maps, when the version name lacks "0.12", first pass a confirm
 * dialog.
 */
package com.dramevo.multiplayer.adapter;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.entity.NetType;
import com.dramevo.multiplayer.data.sqlite.WebMapItem;
import com.dramevo.multiplayer.util.AppInfoUtil;
import com.dramevo.multiplayer.util.DownloadHelper;
import com.dramevo.multiplayer.util.FileSizeUtil;
import com.dramevo.multiplayer.util.NetworkUtil;
import com.dramevo.multiplayer.util.NotifyUtils;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.dramevo.multiplayer.view.CustomDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

/**
 * The map market: a row a map with its button (MapClickListener), which downloads the map through the
 * system download manager or, once downloaded, uses it for a new room. A map of the newer format
 * asks first (CancelListener, StartDownloadListener). DownloadManagerBroadcastReceiver unpacks a finished
 * download into the game's worlds.
 */
public class MapAdapter extends BaseListAdapter<WebMapItem> {

    /**
     * Kept apart from the base class's context; the listeners use it for strings, toasts and the
     * Activity cast.
     */
    final Context context;
    /** Where each map's download id is kept, under the map's id followed by its name. */
    final PreferenceHelper cacheDb = PreferenceHelper.getInstance();
    /**
     * Wraps the system DownloadManager; used both to enqueue downloads and to read a stored
     * download's status.
     */
    final DownloadHelper downloadManager;
    /** Asks before a download off Wi-Fi; without one, such a download does not start. */
    Downloader downloader;

    /**
     * Implemented by the host; receives the url, the map name and the map id as a string, in the
     * same order as downloadMap.
     */
    public interface Downloader {
        void download(String url, String name, String id);
    }

    public MapAdapter(Context context, List<WebMapItem> data, int layoutId) {
        super(context, data, layoutId);
        this.context = context;
        // The download service is fetched once here, and the helper is reused for every row's
        // status query.
        downloadManager = new DownloadHelper((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    @Override
    public void convert(ViewHolder2 holder, WebMapItem item) {
        ((TextView) holder.getView(R.id.tvMarketName)).setText(item.getName());
        ((TextView) holder.getView(R.id.tvMarketSize)).setText(FileSizeUtil.formatSize(context, item.getSize() == null ? 0L : item.getSize()));
        // For id 12 and name Sky the key is "12Sky"; the default -1 means no download was
        // recorded.
        long downloadId = cacheDb.getLong(item.getId() + item.getName(), -1L);
        Button button = holder.getView(R.id.btnMarketAction);
        // Checked on every bind, so the label turns to use once the row is redrawn after the
        // download completes; a pending or failed download still shows download.
        button.setText(downloadId > 0 && downloadManager.getStatus(downloadId) == DownloadManager.STATUS_SUCCESSFUL
                ? R.string.use : R.string.download);
        // A new listener per bind keeps the click tied to the item this row currently shows.
        button.setOnClickListener(new MapClickListener(this, item));
    }

    /** Asks before downloading a map of the newer format: method 0 downloads at once, 1 through the downloader. */
    void startDownload(int method, WebMapItem item) {
        // The method is only carried into StartDownloadListener; nothing is downloaded until the
        // user confirms.
        CustomDialog dialog = new CustomDialog(context, R.layout.dialog_app_yes_no);
        View view = dialog.getContentView();
        ((TextView) view.findViewById(R.id.tvMsg)).setText(R.string.mapNeedsNewerGame);
        ((ImageView) view.findViewById(R.id.btnCancel)).setOnClickListener(new CancelListener(this, dialog));
        ((ImageView) view.findViewById(R.id.btnSure)).setOnClickListener(new StartDownloadListener(this, dialog, method, item));
        dialog.show();
    }

    /**
     * Takes the id already as a string, so callers convert item ids with toString.
     */
    void downloadMap(String url, String name, String id) {
        // The file is named after the map: a map named Sky goes to LanlaLin/Map/Sky.zip on
        // external storage.
        long downloadId = downloadManager.enqueue(url, new File(Environment.getExternalStorageDirectory(), "LanlaLin/Map/" + name + ".zip"));
        // Stores the id under id+name so convert and MapClickListener can find it; a second
        // download of the same map overwrites the older id.
        cacheDb.putLong(id + name, downloadId);
        // These two keys record, per download id, that the download is a map and which map it is.
        cacheDb.putString("download_type_" + downloadId, "map");
        cacheDb.putString("map_download_" + downloadId, name);
    }

    /**
     * Tap on a map: uses it if downloaded and ready, otherwise starts or restarts the download.
     */
    static class MapClickListener implements View.OnClickListener {

        final MapAdapter adapter;
        final WebMapItem item;

        MapClickListener(MapAdapter value, WebMapItem map) {
            super();
            adapter = value;
            item = map;
        }

        @Override
        public void onClick(View v) {
            String name = item.getName();
            // The map's world folder is named after the map name.
            File dir = new File(new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds"), name);
            // Every exception in the branches below is caught and ignored, so a failing step ends
            // silently in the redraw.
            try {
                // The download id is stored under id+name; -1 means no download was ever started.
                long mapId = adapter.cacheDb.getLong(item.getId() + item.getName(), -1L);
                // Ids of 0 or below are treated like no download.
                if (mapId > 0L) {
                    // A pending, running or failed download falls through to the else branches
                    // below and is started again.
                    if (adapter.downloadManager.getStatus(mapId) == DownloadManager.STATUS_SUCCESSFUL) {
                        if (!dir.exists()) { // download finished but the world folder is gone
                            // The old download id stays stored until downloadMap overwrites it;
                            // off Wi-Fi with no downloader it stays as is.
                            ToastUtils2.showToast(adapter.context, adapter.context.getString(R.string.download_again));
                            // On Wi-Fi the download starts at once; on other networks it goes through
                            // the downloader, and only when one exists.
                            if (NetworkUtil.getNetworkType(adapter.context) == NetType.emWifi) {
                                // Maps with version 3 go through startDownload unless the installed
                                // game version contains "0.12".
                                if (!AppInfoUtil.getVersionName(adapter.context).contains("0.12")
                                        && item.getVersion().longValue() == 3)
                                    adapter.startDownload(0, item);
                                else
                                    adapter.downloadMap(item.getDownLoadUrl(), item.getName(), item.getId().toString());
                            } else if (adapter.downloader != null) {
                                if (!AppInfoUtil.getVersionName(adapter.context).contains("0.12")
                                        && item.getVersion().longValue() == 3)
                                    adapter.startDownload(1, item);
                                else
                                    adapter.downloader.download(item.getDownLoadUrl(), item.getName(), item.getId().toString());
                            }
                        } else if (adapter.cacheDb.isMapReady(item.getId().longValue(), item.getName(), item.getSize().longValue(),
                                item.getType(), item.getVersion().longValue(), item.getPicUrl1())) {
                            // A guest only gets a message (sign in to create a room); no room is created.
                            if (PreferenceHelper.getInstance().isGuest()) {
                                CustomDialog.showMessage(adapter.context, adapter.context.getText(R.string.logedInCreateRoom)
                                        .toString());
                                // Returning here skips the notifyDataSetChanged at the end of the
                                // method.
                                return;
                            } else {
                                // Otherwise the user is told about the room and the activity ends with
                                // result 12580.
                                NotifyUtils.sendNotify(adapter.context, 12, adapter.context.getString(R.string.createRoom), item.getName());
                                MobclickAgent.onEvent(adapter.context, "JoinCreateRoomFragment", "MapMarketFragment");
                                // The calling activity learns of the choice only through result
                                // code 12580; the intent carries no extras.
                                Intent intent = new Intent();
                                ((Activity) adapter.context).setResult(12580, intent);
                                ((Activity) adapter.context).finish();
                                // This runs after finish(); the list is still redrawn.
                                adapter.notifyDataSetChanged();
                            }
                        } else
                            ToastUtils2.showToast(adapter.context, adapter.context.getString(R.string.use_failure));
                    } else if (NetworkUtil.getNetworkType(adapter.context) == NetType.emWifi) {
                        // Same version check as above: a version name of 0.13.0 with a version 3
                        // map asks first, while 0.12.1 downloads at once.
                        if (!AppInfoUtil.getVersionName(adapter.context).contains("0.12") && item.getVersion().longValue() == 3)
                            adapter.startDownload(0, item);
                        else
                            adapter.downloadMap(item.getDownLoadUrl(), item.getName(), item.getId().toString());
                        // Logged even when the dialog was shown and the user later cancels it.
                        MobclickAgent.onEvent(adapter.context, "MapMarketFragment", "mapMarketDownLoad");
                    } else {
                        // Off Wi-Fi with no downloader set, the tap only redraws the list.
                        if (adapter.downloader != null) {
                            if (!AppInfoUtil.getVersionName(adapter.context).contains("0.12") && item.getVersion().longValue() == 3)
                                adapter.startDownload(1, item);
                            else
                                adapter.downloader.download(item.getDownLoadUrl(), item.getName(), item.getId().toString());
                        }
                    }
                } else if (NetworkUtil.getNetworkType(adapter.context) == NetType.emWifi) {
                    // With no download recorded, the same Wi-Fi and version routing applies as for
                    // an unfinished download.
                    if (!AppInfoUtil.getVersionName(adapter.context).contains("0.12") && item.getVersion().longValue() == 3)
                        adapter.startDownload(0, item);
                    else
                        adapter.downloadMap(item.getDownLoadUrl(), item.getName(), item.getId().toString());
                    MobclickAgent.onEvent(adapter.context, "MapMarketFragment", "mapMarketDownLoad");
                } else if (adapter.downloader != null) {
                    // Unlike the Wi-Fi path, this path logs no analytics event.
                    if (!AppInfoUtil.getVersionName(adapter.context).contains("0.12") && item.getVersion().longValue() == 3) {
                        adapter.startDownload(1, item);
                    } else {
                        adapter.downloader.download(item.getDownLoadUrl(), item.getName(), item.getId().toString());
                    }
                }
            } catch (Exception ignored) {
            }
            // Runs whether or not an exception happened, so the row's state is redrawn.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Closes the dialog this listener was built with (its cancel button).
     */
    static class CancelListener implements View.OnClickListener {

        final MapAdapter adapter;
        final CustomDialog dialog;

        CancelListener(MapAdapter value, CustomDialog dialog1) {
            super();
            adapter = value;
            dialog = dialog1;
        }

        @Override
        public void onClick(View v) {
            // Nothing is downloaded and the list is not redrawn.
            dialog.dismiss();
        }
    }

    /**
     * Starts a map download by method: 0 uses downloadMap, 1 the downloader.
     */
    static class StartDownloadListener implements View.OnClickListener {

        final MapAdapter adapter;
        final CustomDialog dialog;
        final WebMapItem item;
        /**
         * Holds the method (0 or 1) passed to startDownload, not a list position.
         */
        final int position;

        StartDownloadListener(MapAdapter value, CustomDialog dialog, int i, WebMapItem map) {
            super();
            adapter = value;
            this.dialog = dialog;
            position = i;
            item = map;
        }

        @Override
        public void onClick(View v) {
            // The dialog is closed before the download begins.
            dialog.dismiss();
            switch (position) {
                // Any other position only closes the dialog.
                default:
                    break;

                case 0:
                    adapter.downloadMap(item.getDownLoadUrl(), item.getName(), item.getId().toString());
                    // Redraws so the row checks its stored download id again.
                    adapter.notifyDataSetChanged();
                    break;

                case 1:
                    // If the downloader is null this throws.
                    adapter.downloader.download(item.getDownLoadUrl(), item.getName(), item.getId().toString());
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }
}
