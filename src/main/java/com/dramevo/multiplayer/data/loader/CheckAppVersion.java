/*
 * Runs one version check in the background. doInBackground fetches the latest version record, then
 * onPostExecute, back on the main thread, compares its versionCode with the installed app's. A
 * newer version opens a confirm dialog whose button starts a download and install with the
 * record's url and md5. Otherwise a toast says the app is current, but only when bShowToast is
 * set. As with any AsyncTask, one instance can be executed only once, so each check needs a new
 * task.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.view.View;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.PlatformSdk;
import com.dramevo.multiplayer.data.entity.LatestVersion;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.dramevo.multiplayer.view.CustomDialog;
import com.dramevo.multiplayer.webapi.WebApi;

/**
 * Asks the server for the app's latest version. A newer one is offered in a dialog whose confirm
 * button downloads and installs it; otherwise "already the newest" is shown when asked for.
 */
public class CheckAppVersion extends AsyncTask<Void, Void, LatestVersion> {
    /**
     * Used for the package lookup, the dialog and the toast, so it must still be valid when
     * onPostExecute runs.
     */
    private Context mContext;
    /**
     * False for silent checks, so a failed request or a version that is not newer shows nothing.
     */
    private boolean bShowToast;

    public CheckAppVersion(Context context, boolean bShowToast) {
        this.mContext = context;
        this.bShowToast = bShowToast;
    }

    @Override
    protected LatestVersion doInBackground(Void... params) {
        return WebApi.getLatestVersion();
    }

    @Override
    protected void onPostExecute(final LatestVersion result) {
        // A null record, such as from a failed request, goes to the else branch. For example,
        // server 42 against installed 41 opens the dialog, while 41 against 41 does not.
        if (result != null && result.getVersionCode() > installedVersionCode()) {
            // result is final so the click listener can read its url and md5 later.
            CustomDialog.showConfirmDialog(mContext, result.getContent(), null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PlatformSdk.getInstance().downloadAndInstall(mContext, result.getUrl(), result.getMd5());
                }
            });
        } else if (bShowToast) {
            ToastUtils2.show(mContext, mContext.getString(R.string.other_is_new_version));
        }
    }

    /**
     * Reads the versionCode of this app's own installed package.
     */
    private int installedVersionCode() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returning 0 here makes any positive server versionCode count as newer.
            return 0;
        }
    }
}
