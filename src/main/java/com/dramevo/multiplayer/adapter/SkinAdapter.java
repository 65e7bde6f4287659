package com.dramevo.multiplayer.adapter;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Environment;
import android.widget.Button;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.sqlite.WebSkinItem;
import com.dramevo.multiplayer.util.DownloadHelper;
import com.dramevo.multiplayer.util.FileSizeUtil;
import com.dramevo.multiplayer.util.PreferenceHelper;

import java.io.File;
import java.util.List;

/**
 * The skin market: a row a skin with its button (SkinAdapter$1), which downloads the skin through
 * the system download manager or, once downloaded, puts it on. DownloadManagerBroadcastReceiver
 * copies a finished download into the game's skins.
 */
public class SkinAdapter extends BaseListAdapter<WebSkinItem> {

    final Context context;
    /** Keeps each skin's download id, under the skin's id followed by its name, and the skin in use. */
    final PreferenceHelper settings = PreferenceHelper.getInstance();
    final DownloadHelper downloadManager;
    /** Asks before a download off Wi-Fi; without one, such a download does not start. */
    DownloadListener downloadListener;

    public interface DownloadListener {
        void onDownload(String url, String name, String id);
    }

    public SkinAdapter(Context context, List<WebSkinItem> data, int layoutId) {
        super(context, data, layoutId);
        this.context = context;
        downloadManager = new DownloadHelper((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /** Whether the skin is the one in use (see PreferenceHelper.useSkin). */
    static boolean isCurrentSkin(String currentSkin, WebSkinItem item) {
        return (item.getId() + item.getName()).equals(currentSkin);
    }

    @Override
    public void convert(ViewHolder2 holder, WebSkinItem item) {
        ((TextView) holder.getView(R.id.tvMarketName)).setText(item.getName());
        ((TextView) holder.getView(R.id.tvMarketSize)).setText(FileSizeUtil.formatSize(context, item.getSize() == null ? 0L : item.getSize()));
        long downloadId = settings.getLong(item.getId() + item.getName(), -1L);
        Button button = holder.getView(R.id.btnMarketAction);
        if (downloadId > 0 && downloadManager.getStatus(downloadId) == DownloadManager.STATUS_SUCCESSFUL) {
            button.setText(isCurrentSkin(settings.getCurrentSkin(), item) ? R.string.useEd : R.string.use);
        } else {
            button.setText(R.string.download);
        }
        button.setOnClickListener(new SkinAdapter$1(this, item));
    }

    void startDownload(String url, String name, String id) {
        long downloadId = downloadManager.enqueue(url, new File(Environment.getExternalStorageDirectory(), "LanlaLin/Download/" + name + ".png"));
        settings.putLong(id + name, downloadId);
        settings.putString("download_type_" + downloadId, "skin");
        settings.putString("skin_download_" + downloadId, name);
    }
}
