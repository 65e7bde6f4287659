/*
 * Fills the local version store from the server when asked to or when the store is empty. It then
 * returns the stored list to the callback on the UI thread.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.dramevo.multiplayer.data.sqlite.McVersion;
import com.dramevo.multiplayer.data.sqlite.manage.McVerManage;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.webapi.WebApi;

import java.util.List;

/**
 * The game versions that can be switched to, newest first, from the local version store. With
 * refresh (or an empty store) the server's list is fetched into the store first.
 */
public class LoadMcVersion extends AsyncTask<Void, Void, List<McVersion>> {
    private Context mContext;
    private boolean mRefresh;
    private DataCallback mCallback;

    public LoadMcVersion(Context context, boolean refresh, DataCallback callback) {
        mContext = context;
        mRefresh = refresh;
        mCallback = callback;
    }

    @Override
    protected List<McVersion> doInBackground(Void... params) {
        // An empty store forces a fetch even without refresh, so the first load always asks the
        // server.
        if (mRefresh || McVerManage.getInstance().getMcVersionCount() == 0) {
            // Fetched versions are added to the existing store; nothing is removed first.
            for (McVersion version : WebApi.getMcVersions()) {
                McVerManage.getInstance().addMcVersion(version);
            }
        }
        // The list is read from the store even right after a fetch, so the order is the one the
        // store gives.
        return McVerManage.getInstance().showMcVersionList();
    }

    @Override
    protected void onPostExecute(List<McVersion> versions) {
        if (mCallback != null) {
            mCallback.postData(versions);
        }
    }
}
