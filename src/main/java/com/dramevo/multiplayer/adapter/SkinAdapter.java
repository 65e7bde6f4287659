/*
 * Shows each skin's name and size and a button whose label depends on two preferences: the
 * download id stored under the skin's id followed by its name, and the current skin. The system
 * DownloadManager, through DownloadHelper, reports each download's status. A click either applies
 * a finished skin or starts a download; on Wi-Fi the download starts at once, otherwise it is
 * handed to downloadListener. startDownload enqueues a png under LanlaLin/Download and records the
 * skin's key plus two keys tied to the download id.
 */
package com.dramevo.multiplayer.adapter;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.entity.NetType;
import com.dramevo.multiplayer.data.sqlite.WebSkinItem;
import com.dramevo.multiplayer.util.DownloadHelper;
import com.dramevo.multiplayer.util.FileSizeUtil;
import com.dramevo.multiplayer.util.NetworkUtil;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

/**
 * The skin market: a row a skin with its button (SkinClickListener), which downloads the skin through
 * the system download manager or, once downloaded, puts it on. DownloadManagerBroadcastReceiver
 * copies a finished download into the game's skins.
 */
public class SkinAdapter extends BaseListAdapter<WebSkinItem> {

    /**
     * Kept for strings, toasts and analytics events in the click listener.
     */
    final Context context;
    /** Keeps each skin's download id, under the skin's id followed by its name, and the skin in use. */
    final PreferenceHelper settings = PreferenceHelper.getInstance();
    /**
     * Wraps the system DownloadManager taken from the context in the constructor; it is used to
     * enqueue downloads and query their status.
     */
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
        // For example, id 15 and name "Steve" match only a current skin value of "15Steve".
        return (item.getId() + item.getName()).equals(currentSkin);
    }

    @Override
    public void convert(ViewHolder2 holder, WebSkinItem item) {
        ((TextView) holder.getView(R.id.tvMarketName)).setText(item.getName());
        ((TextView) holder.getView(R.id.tvMarketSize)).setText(FileSizeUtil.formatSize(context, item.getSize() == null ? 0L : item.getSize()));
        // -1 means no download has been recorded for this skin.
        long downloadId = settings.getLong(item.getId() + item.getName(), -1L);
        Button button = holder.getView(R.id.btnMarketAction);
        // Only a recorded download with a successful status shows use or in use; a pending,
        // running or failed download shows download. Whether the file still exists is checked only
        // on click.
        if (downloadId > 0 && downloadManager.getStatus(downloadId) == DownloadManager.STATUS_SUCCESSFUL) {
            button.setText(isCurrentSkin(settings.getCurrentSkin(), item) ? R.string.useEd : R.string.use);
        } else {
            button.setText(R.string.download);
        }
        // A new listener is set on every bind, so a recycled button always acts on the item it
        // currently shows.
        button.setOnClickListener(new SkinClickListener(this, item));
    }

    void startDownload(String url, String name, String id) {
        // The download is saved as <name>.png on external storage; enqueue returns the download's
        // id.
        long downloadId = downloadManager.enqueue(url, new File(Environment.getExternalStorageDirectory(), "LanlaLin/Download/" + name + ".png"));
        // Overwrites any earlier id for this skin, so only the latest download is tracked; for
        // example key "15Steve" maps to the new id.
        settings.putLong(id + name, downloadId);
        // Both keys hold the download id, so code that knows only a finished download's id can
        // find its kind ("skin") and the skin's name.
        settings.putString("download_type_" + downloadId, "skin");
        settings.putString("skin_download_" + downloadId, name);
    }

    /**
     * Click handler for a skin entry. It reuses a finished download, starts a new one, or applies the
     * skin.
     */
    static class SkinClickListener implements View.OnClickListener {

        final SkinAdapter adapter;

        final WebSkinItem skinItem;

        SkinClickListener(SkinAdapter adapter, WebSkinItem skinItem) {
            this.adapter = adapter;
            this.skinItem = skinItem;
        }

        public void onClick(View view) {
            String name = this.skinItem.getName();
            // Skins are expected as <name>.png under games/com.mojang/minecraftSkin on external
            // storage.
            File skinPath = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftSkin");
            File skinFile = new File(skinPath, name + ".png");
            // Every branch runs inside this try; an exception skips the rest of the branch, but
            // the list is still redrawn at the end.
            try {
                // The download id is stored under the skin id followed by its name; -1 means no
                // download was recorded.
                long downloadId = this.adapter.settings.getLong(this.skinItem.getId()+ this.skinItem.getName(), -1L);
                // Checked first: a recorded download with a successful status means the skin is
                // applied or fetched again; any other recorded status means a new download; no
                // record also means a new download.
                if (downloadId > 0) {
                    // Any status but STATUS_SUCCESSFUL leads to a new download.
                    if (this.adapter.downloadManager.getStatus(downloadId) == DownloadManager.STATUS_SUCCESSFUL) {
                        // The download finished but the file is gone, so it is fetched again.
                        if (!skinFile.exists()) {
                            ToastUtils2.showToast(this.adapter.context, this.adapter.context.getString(R.string.download_again));
                            // On Wi-Fi the download starts directly; otherwise the choice goes to
                            // downloadListener, and nothing happens if none is set.
                            if (NetworkUtil.getNetworkType(this.adapter.context) == NetType.emWifi) {
                                this.adapter.startDownload(this.skinItem.getDownLoadUrl(), this.skinItem.getName(), this.skinItem.getId().toString());
                                this.adapter.notifyDataSetChanged();
                            } else if (this.adapter.downloadListener != null) {
                                this.adapter.downloadListener.onDownload(this.skinItem.getDownLoadUrl(), this.skinItem.getName(), this.skinItem.getId().toString());
                                this.adapter.notifyDataSetChanged();
                            }
                        } else {
                            // Tapping the skin already in use only turns skins back on.
                            if (SkinAdapter.isCurrentSkin(this.adapter.settings.getCurrentSkin(), this.skinItem)) {
                                // Only the enable flag is set; the skin record and the file are
                                // not touched.
                                this.adapter.settings.putBoolean("zz_skin_enable", true);
                                MobclickAgent.onEvent(this.adapter.context, "SkinMarketFragment",
                                        "skinMarketOpen");
                            } else
                                if (this.adapter.settings.useSkin(this.skinItem.getId(), this.skinItem.getName(), this.skinItem.getSize(), this.skinItem.getType(), this.skinItem.getPicUrl1())) {
                                ToastUtils2.showToast(this.adapter.context, this.adapter.context.getString(R.string.use_succeed));
                                ToastUtils2.applySkin(skinFile, this.adapter.context);
                                ToastUtils2.updateSkin(skinFile);
                                this.adapter.notifyDataSetChanged();
                                MobclickAgent.onEvent(this.adapter.context, "SkinMarketFragment",
                                        "skinMarketUse");
                            } else {
                                ToastUtils2.showToast(this.adapter.context, this.adapter.context.getString(R.string.use_failure));
                            }
                        }
                    } else if (NetworkUtil.getNetworkType(this.adapter.context) == NetType.emWifi) {
                        this.adapter.startDownload(this.skinItem.getDownLoadUrl(), this.skinItem.getName(), this.skinItem.getId().toString());
                        this.adapter.notifyDataSetChanged();
                        MobclickAgent.onEvent(this.adapter.context, "SkinMarketFragment", "skinMarketDownLoad");
                    } else {
                        if (this.adapter.downloadListener != null) {
                            this.adapter.downloadListener.onDownload(this.skinItem.getDownLoadUrl(), this.skinItem.getName(), this.skinItem.getId().toString());
                            this.adapter.notifyDataSetChanged();
                            MobclickAgent.onEvent(this.adapter.context, "SkinMarketFragment", "skinMarketDownLoad");
                        }
                    }
                } else if (NetworkUtil.getNetworkType(this.adapter.context) == NetType.emWifi) {
                    this.adapter.startDownload(this.skinItem.getDownLoadUrl(), this.skinItem.getName(), this.skinItem.getId().toString());
                    this.adapter.notifyDataSetChanged();
                    MobclickAgent.onEvent(this.adapter.context, "SkinMarketFragment", "skinMarketDownLoad");
                } else if (this.adapter.downloadListener != null) {
                    this.adapter.downloadListener.onDownload(this.skinItem.getDownLoadUrl(), this.skinItem.getName(), this.skinItem.getId().toString());
                    this.adapter.notifyDataSetChanged();
                    MobclickAgent.onEvent(this.adapter.context, "SkinMarketFragment", "skinMarketDownLoad");
                }
            } catch (Exception ee) {
            }
            // Runs on every click, even when nothing started or an exception was caught.
            this.adapter.notifyDataSetChanged();
        }
    }
}
