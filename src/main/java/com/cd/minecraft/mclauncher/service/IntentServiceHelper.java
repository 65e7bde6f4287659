/*
 * Starts SyncService with the DOWNLOAD_MAP action, but only when NetworkUtil reports a network;
 * with no network the call does nothing.
 */
package com.cd.minecraft.mclauncher.service;

import android.content.Context;
import android.content.Intent;

import com.dramevo.multiplayer.util.NetworkUtil;

public class IntentServiceHelper {

    /**
     * 有网络时启动数据同步服务
     */
    public static void startSyncData(Context mContext) {
        if (!NetworkUtil.isNetworkAvailable(mContext, false)) {
        } else {
            Intent tabsIntent = new Intent(mContext, SyncService.class);
            tabsIntent.setAction(SyncService.DOWNLOAD_MAP);
            mContext.startService(tabsIntent);
        }
    }
}
