package com.dramevo.multiplayer.adapter;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.entity.NetType;
import com.dramevo.multiplayer.data.sqlite.WebMapItem;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.util.NetworkUtil;
import com.dramevo.multiplayer.util.NotifyUtils;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.dramevo.multiplayer.util.AppInfoUtil;
import com.dramevo.multiplayer.view.CustomDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * Tap on a map: uses it if downloaded and ready, otherwise starts or restarts the download.
 */
class MapAdapter$1 implements View.OnClickListener {

    final MapAdapter adapter;
    final WebMapItem item;

    MapAdapter$1(MapAdapter value, WebMapItem map) {
        super();
        adapter = value;
        item = map;
    }

    @Override
    public void onClick(View v) {
        String name = item.getName();
        // The map's world folder is named after the map name.
        File dir = new File(new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds"), name);
        try {
            // The download id is stored under id+name; -1 means no download was ever started.
            long mapId = adapter.cacheDb.getLong(item.getId() + item.getName(), -1L);
            if (mapId > 0L) {
                if (adapter.downloadManager.getStatus(mapId) == DownloadManager.STATUS_SUCCESSFUL) {
                    if (!dir.exists()) { // download finished but the world folder is gone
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
                            return;
                        } else {
                            // Otherwise the user is told about the room and the activity ends with
                            // result 12580.
                            NotifyUtils.sendNotify(adapter.context, 12, adapter.context.getString(R.string.createRoom), item.getName());
                            MobclickAgent.onEvent(adapter.context, "JoinCreateRoomFragment", "MapMarketFragment");
                            Intent intent = new Intent();
                            ((Activity) adapter.context).setResult(12580, intent);
                            ((Activity) adapter.context).finish();
                            // This runs after finish(); the list is still redrawn.
                            adapter.notifyDataSetChanged();
                        }
                    } else
                        ToastUtils2.showToast(adapter.context, adapter.context.getString(R.string.use_failure));
                } else if (NetworkUtil.getNetworkType(adapter.context) == NetType.emWifi) {
                    if (!AppInfoUtil.getVersionName(adapter.context).contains("0.12") && item.getVersion().longValue() == 3)
                        adapter.startDownload(0, item);
                    else
                        adapter.downloadMap(item.getDownLoadUrl(), item.getName(), item.getId().toString());
                    MobclickAgent.onEvent(adapter.context, "MapMarketFragment", "mapMarketDownLoad");
                } else {
                    if (adapter.downloader != null) {
                        if (!AppInfoUtil.getVersionName(adapter.context).contains("0.12") && item.getVersion().longValue() == 3)
                            adapter.startDownload(1, item);
                        else
                            adapter.downloader.download(item.getDownLoadUrl(), item.getName(), item.getId().toString());
                    }
                }
            } else if (NetworkUtil.getNetworkType(adapter.context) == NetType.emWifi) {
                if (!AppInfoUtil.getVersionName(adapter.context).contains("0.12") && item.getVersion().longValue() == 3)
                    adapter.startDownload(0, item);
                else
                    adapter.downloadMap(item.getDownLoadUrl(), item.getName(), item.getId().toString());
                MobclickAgent.onEvent(adapter.context, "MapMarketFragment", "mapMarketDownLoad");
            } else if (adapter.downloader != null) {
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
