package com.dramevo.multiplayer.adapter;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.sqlite.WebMapItem;
import com.dramevo.multiplayer.util.DownloadHelper;
import com.dramevo.multiplayer.util.FileSizeUtil;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.view.CustomDialog;

import java.io.File;
import java.util.List;

/**
 * The map market: a row a map with its button (MapAdapter$1), which downloads the map through the
 * system download manager or, once downloaded, uses it for a new room. A map of the newer format
 * asks first (MapAdapter$2, MapAdapter$3). DownloadManagerBroadcastReceiver unpacks a finished
 * download into the game's worlds.
 */
public class MapAdapter extends BaseListAdapter<WebMapItem> {

    final Context context;
    /** Where each map's download id is kept, under the map's id followed by its name. */
    final PreferenceHelper cacheDb = PreferenceHelper.getInstance();
    final DownloadHelper downloadManager;
    /** Asks before a download off Wi-Fi; without one, such a download does not start. */
    Downloader downloader;

    public interface Downloader {
        void download(String url, String name, String id);
    }

    public MapAdapter(Context context, List<WebMapItem> data, int layoutId) {
        super(context, data, layoutId);
        this.context = context;
        downloadManager = new DownloadHelper((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    @Override
    public void convert(ViewHolder2 holder, WebMapItem item) {
        ((TextView) holder.getView(R.id.tvMarketName)).setText(item.getName());
        ((TextView) holder.getView(R.id.tvMarketSize)).setText(FileSizeUtil.formatSize(context, item.getSize() == null ? 0L : item.getSize()));
        long downloadId = cacheDb.getLong(item.getId() + item.getName(), -1L);
        Button button = holder.getView(R.id.btnMarketAction);
        button.setText(downloadId > 0 && downloadManager.getStatus(downloadId) == DownloadManager.STATUS_SUCCESSFUL
                ? R.string.use : R.string.download);
        button.setOnClickListener(new MapAdapter$1(this, item));
    }

    /** Asks before downloading a map of the newer format: method 0 downloads at once, 1 through the downloader. */
    void startDownload(int method, WebMapItem item) {
        CustomDialog dialog = new CustomDialog(context, R.layout.dialog_app_yes_no);
        View view = dialog.getContentView();
        ((TextView) view.findViewById(R.id.tvMsg)).setText(R.string.mapNeedsNewerGame);
        ((ImageView) view.findViewById(R.id.btnCancel)).setOnClickListener(new MapAdapter$2(this, dialog));
        ((ImageView) view.findViewById(R.id.btnSure)).setOnClickListener(new MapAdapter$3(this, dialog, method, item));
        dialog.show();
    }

    void downloadMap(String url, String name, String id) {
        long downloadId = downloadManager.enqueue(url, new File(Environment.getExternalStorageDirectory(), "LanlaLin/Map/" + name + ".zip"));
        cacheDb.putLong(id + name, downloadId);
        cacheDb.putString("download_type_" + downloadId, "map");
        cacheDb.putString("map_download_" + downloadId, name);
    }
}
