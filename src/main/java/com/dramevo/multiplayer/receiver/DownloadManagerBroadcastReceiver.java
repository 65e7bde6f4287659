/*
 * Handles the system DownloadManager's completion broadcasts and routes each finished download by
 * its id. An id stored under downLoadApkId launches the package installer and shows an install
 * notification. An id stored as the advertising download records completion for the signed-in user
 * and rebroadcasts it. Any other id has its type looked up in preferences and goes to a background
 * task that installs a skin or unpacks a map. Those tasks run after onReceive returns and report
 * through sendResultBroadcast, which reads the context field set at the start of onReceive.
 */
package com.dramevo.multiplayer.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.dramevo.minecraft.mceditor.Level;
import com.dramevo.minecraft.mceditor.io.LevelDataConverter;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.listener.ReceivedMessageListener;
import com.dramevo.multiplayer.util.DebugLog;
import com.dramevo.multiplayer.util.DownloadHelper;
import com.dramevo.multiplayer.util.FileSizeUtil;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.cd.minecraft.mclauncher.utils.ZipUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;

import net.zhuoweizhang.mcpelauncher.Utils;

public class DownloadManagerBroadcastReceiver extends BroadcastReceiver {

    /**
     * Set at the start of every onReceive; the skin and map tasks read it later through
     * sendResultBroadcast from their worker threads.
     */
    private Context context;
    /**
     * Read only by the second dispatch block, which looks up per-download type and name entries
     * stored under keys ending in the download id.
     */
    private PreferenceHelper settings;

    @Override
    public void onReceive(Context context, Intent intent) {

        this.context = context;
        String action = intent.getAction();
        settings = PreferenceHelper.getInstance();

        // The two blocks test the same action and do not exclude each other, so a completion whose
        // id matches downLoadApkId also goes through the second block afterwards.
        if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            long downloadId = intent.getExtras().getLong(DownloadManager.EXTRA_DOWNLOAD_ID);
            // Compares the finished id with the one stored under downLoadApkId, which defaults to
            // 0 when nothing is stored.
            if (downloadId == PreferenceHelper.getInstance().getLong("downLoadApkId", 0l)) {
                DebugLog.log("DownloadManager", "downLoadApkFileName " + PreferenceHelper.getInstance().getString("downLoadApkFileName" + downloadId));
                DownloadManager moos = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);
                String uri = new DownloadHelper(moos).getLocalUri(downloadId);
                // A null local URI skips the install step entirely.
                if (uri != null) {
                    File apkFile = new File(Uri.parse(uri).getPath());
                    // isFile confirms the download is still present as a regular file before the
                    // installer is launched.
                    if (apkFile.isFile()) {
                        Intent i = new Intent();
                        i.setAction(Intent.ACTION_VIEW);
                        i.setDataAndType(Uri.parse("file://" + apkFile.getPath()), "application/vnd.android.package-archive");
                        // NEW_TASK is needed because the activity is started from a receiver
                        // context, not from an activity.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.getApplicationContext().startActivity(i);
                        ReceivedMessageListener.showInstallNotification(context, apkFile);
                    }
                }
            }
        }

        if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            // Utils gets the context here because the skin task later calls Utils.getPrefs from a
            // worker thread.
            Utils.setContext(context);
            final long downloadId = intent.getExtras().getLong(DownloadManager.EXTRA_DOWNLOAD_ID);
            // Ids of zero or less go to the else branch, which only broadcasts a failure.
            if (downloadId > 0) {
                final long advertisingDownloadId = PreferenceHelper.getInstance().getLong("advertisingDownloadId", 0l);
                if (downloadId == advertisingDownloadId) {
                    // Marks the advertising task as done under a key that includes the current
                    // user id, then logs an analytics event and tells listeners through a
                    // broadcast.
                    PreferenceHelper.getInstance().putString("hu_lu_xia_" + AccountCenter.NewInstance().getUserId(), "downLoadDone");
                    MobclickAgent.onEvent(context, "receiveGrowthValueSuccessful", "taskAdvertisingDownLoadDone");
                    Intent growthValueSuccessfulIntent = new Intent("com.cd.minecraft.mclauncher.advertisingDownloadSuccessful");
                    this.context.sendBroadcast(growthValueSuccessfulIntent);
                } else {
                    DownloadManager dManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    Intent sIntent = new Intent(Intent.ACTION_VIEW);
                    sIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    DownloadHelper downloadHelper = new DownloadHelper(dManager);
                    if (downloadHelper != null) {
                        String fileName = downloadHelper.getLocalUri(downloadId);
                        if (fileName != null) {
                            fileName = fileName.replace("file://", "");
                            // The type, skin or map, was stored under a key ending in this
                            // download id; any other value reports failure.
                            String str = settings.getString("download_type_" + downloadId);
                            if (str.equals("skin")) {
                                final String sName = settings.getString("skin_download_" + downloadId);
                                SkinDownloadTask skinDownloadTask = new SkinDownloadTask(fileName, sName, downloadId);
                                // Copying and unpacking run on a plain thread so that onReceive
                                // can return; each task sends its own result broadcast.
                                new Thread(skinDownloadTask).start();
                            } else if (str.equals("map")) {
                                final String mName = settings.getString("map_download_" + downloadId);
                                final MapDownloadTask mapDownloadTask = new MapDownloadTask(fileName, mName, downloadId);
                                new Thread(mapDownloadTask).start();
                            } else {
                                Log.e("BroadcastReceiver", "未知类型");
                                sendResultBroadcast(false, downloadId);
                            }
                        } else {
                            Log.e("BroadcastReceiver", "fileName 不存在");
                            sendResultBroadcast(false, downloadId);
                        }
                    }
                }

            } else {
                Log.e("BroadcastReceiver", "downloadId 不存在");
                sendResultBroadcast(false, downloadId);
            }
        }
    }

    /**
     * Resolves both paths canonically, which removes .. segments and follows symlinks, then checks
     * the file against the base path plus a trailing separator. With base /sdcard/skins,
     * /sdcard/skins/a.png passes, while /sdcard/skins2/a.png and /sdcard/skins/../x.png fail. The
     * base itself also fails because it has no trailing separator. An IOException is thrown if a
     * path cannot be resolved.
     */
    private static boolean isInsideDirectory(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(basePath);
    }

    /**
     * A success broadcast carries the download id in a Bundle under downloadId; a failure
     * broadcast carries no extras.
     */
    private void sendResultBroadcast(boolean isSend, Long downloadId) {
        if (isSend) {
            Intent intent = new Intent("com.cd.minecraft.mclauncher.Tools_Un_Zip_Successful");
            Bundle bunde = new Bundle();
            bunde.putLong("downloadId", downloadId);
            intent.putExtras(bunde);
            context.sendBroadcast(intent);
        } else {
            Intent intent = new Intent("com.cd.minecraft.mclauncher.Tools_Un_Zip_Failure");
            context.sendBroadcast(intent);
        }
    }

    /**
     * Installs a downloaded skin in these steps: copy it into the skin directory under its stored
     * name plus .png, add it to the skin history, set it as player_skin, delete the download, then
     * report the result.
     */
    private final class SkinDownloadTask implements Runnable {

        private String sourcePath;
        private String fileName;
        private Long downloadId;

        public SkinDownloadTask(String sourcePath, String fileName, Long downloadId) {
            this.sourcePath = sourcePath;
            this.fileName = fileName;
            this.downloadId = downloadId;
        }


        @Override
        public void run() {
            File path = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftSkin");
            if (!path.isDirectory()) {
                path.mkdirs();
            }

            File sourceFile = new File(sourcePath);
            // The stored name becomes the file name, so steve gives steve.png; a name that
            // resolves outside the skin directory is rejected by the check below before anything
            // is copied.
            File skinCacheFile = new File(path, fileName + ".png");

            try {
                if (!isInsideDirectory(path, skinCacheFile)) {
                    throw new IOException("Skin file outside of skin directory: " + fileName);
                }
                FileSizeUtil.copyFile(sourceFile, skinCacheFile);
                SharedPreferences sp = Utils.getPrefs(1);
                // skins_history is one string of absolute paths joined by colons, e.g. /s/a.png
                // becomes /s/a.png:/s/b.png after b is added. The empty default keeps the first
                // entry from getting a leading colon.
                String skins_history = sp.getString("skins_history", "");
                StringBuilder sb;
                if (skins_history.length() > 0) {
                    sb = new StringBuilder(skins_history);
                    sb.append(":");
                    sb.append(skinCacheFile.getAbsolutePath());
                } else {
                    sb = new StringBuilder(skinCacheFile.getAbsolutePath());
                }
                SharedPreferences.Editor spEditor = sp.edit();
                spEditor.putString("skins_history", sb.toString());
                spEditor.apply();
                spEditor.commit();
                SharedPreferences.Editor mSharedPreferenceEditor1 = Utils.getPrefs(0).edit();
                SharedPreferences.Editor skinState_mSharedPreferenceEditor2 = Utils.getPrefs(1).edit();
                // Pointing player_skin at the new file makes it the selected skin.
                skinState_mSharedPreferenceEditor2.putString("player_skin", skinCacheFile.getAbsolutePath());
                mSharedPreferenceEditor1.apply();
                skinState_mSharedPreferenceEditor2.apply();
                mSharedPreferenceEditor1.commit();
                skinState_mSharedPreferenceEditor2.commit();
                // The downloaded source is deleted only after the copy and preference writes have
                // succeeded; if an exception is thrown it is left where it is.
                sourceFile.delete();
                sendResultBroadcast(true, downloadId);
            } catch (Exception e) {
                // Any exception, including a failed directory check, reports failure with the
                // download id.
                sendResultBroadcast(false, downloadId);
            }

        }

    }

    /**
     * Installs a downloaded map in these steps: unpack the archive into the worlds directory,
     * rename the extracted folder to the stored map name, rewrite the world name in level.dat,
     * delete the archive, then report the result.
     */
    private final class MapDownloadTask implements Runnable {

        private String sourcePath;
        private String fileName;
        private Long downloadId;

        public MapDownloadTask(String sourcePath, String fileName, Long downloadId) {
            this.sourcePath = sourcePath;
            this.fileName = fileName;
            this.downloadId = downloadId;
        }

        @Override
        public void run() {
            File path = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds");
            if (!path.isDirectory()) {
                path.mkdirs();
            }

            /**地图解压缩*/
            String worldFileName = ZipUtils.zipToDirectory(sourcePath, path.getPath() + File.separator);
            // zipToDirectory's return value is used as the extracted world folder's name. If it is
            // empty, nothing below runs and no result broadcast is sent.
            if (worldFileName.length() > 0) {
                try {
                    // Both the stored name and the extracted folder name must resolve inside the
                    // worlds directory, so neither the rename source nor its target can lie
                    // outside it.
                    if (!isInsideDirectory(path, new File(path.getPath() + File.separator + fileName))
                            || !isInsideDirectory(path, new File(path.getPath() + File.separator + worldFileName))) {
                        throw new IOException("World folder outside of worlds directory: " + fileName);
                    }
                    File oldFile = null;
                    // If the extracted folder is named world1 and the stored name is Castle, the
                    // folder is renamed to Castle and worldFileName follows it, so level.dat is
                    // read from the renamed folder.
                    if (!fileName.equals(worldFileName)) {
                        oldFile = new File(path.getPath() + File.separator + worldFileName);
                        oldFile.renameTo(new File(path.getPath() + File.separator + fileName));
                        worldFileName = fileName;
                    }

                    /**level.dat 内的世界名去掉授权发布标识*/
                    Level level = LevelDataConverter.read(new File(path.getPath() + File.separator + worldFileName, "level.dat"));
                    // The in-game level name is the stored name with a fixed marker substring
                    // removed; the folder keeps the full stored name.
                    level.setLevelName(fileName.replace("(多玩mc盒子授权发布)", ""));
                    LevelDataConverter.write(level, new File(path.getPath() + File.separator + worldFileName, "level.dat"));

                    /**删除下载下来的压缩包*/
                    new File(sourcePath).delete();

                    sendResultBroadcast(true, downloadId);
                } catch (Exception e) {
                    // A missing or unreadable level.dat, a failed directory check or any other
                    // exception reports failure; the archive is deleted only on the success path.
                    sendResultBroadcast(false, downloadId);
                }

            }

        }

    }

}
