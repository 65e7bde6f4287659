/*
 * Enqueues one APK download with the Android DownloadManager from a background thread and returns
 * the id it assigns. That id is also stored in preferences, so a later completion event can be
 * matched back to this file and its name.
 */
package com.dramevo.multiplayer.data.loader;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.dramevo.multiplayer.util.PreferenceHelper;

import java.io.File;

/**
 * Hands an APK download to the system download manager, into LanlaLin/Download/ where
 * PlatformSdk.downloadAndInstall looks for it. The download id is kept under "downLoadApkId", so
 * DownloadManagerBroadcastReceiver installs the file when it is complete; downloadAndInstall checks
 * the md5 of a file already there before it starts a new download.
 */
public class DownLoadFileTask extends AsyncTask<Void, Void, Long> {
    private Context mContext;
    private String url;

    public DownLoadFileTask(Context context, String url, String md5, String packageName) {
        this.mContext = context.getApplicationContext();
        this.url = url;
    }

    @Override
    protected Long doInBackground(Void... params) {
        // The file name is the text after the last slash of the URL, so a URL ending in
        // "/game.apk" gives "game.apk". Any query string stays in the name.
        String apkName = url.substring(url.lastIndexOf("/") + 1);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        File apkFile = new File(Environment.getExternalStorageDirectory(), "LanlaLin/Download/" + apkName);
        // The folder is created before enqueueing because the download manager writes straight to
        // this exact path.
        apkFile.getParentFile().mkdirs();
        request.setDestinationUri(Uri.fromFile(apkFile));
        request.setMimeType("application/vnd.android.package-archive");
        request.setTitle(apkName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        long downloadId = downloadManager.enqueue(request);
        // Only the latest id is kept under this key, so a second download replaces the first id.
        // The file name is stored under a key built from the id, so it can be looked up from the
        // id alone.
        PreferenceHelper.getInstance().putLong("downLoadApkId", downloadId);
        PreferenceHelper.getInstance().putString("downLoadApkFileName" + downloadId, apkName);
        return downloadId;
    }
}
