/*
 * On a refresh, replaces the local cloud-map table with the server's list for the signed-in
 * account; in every case it then reads the table back. The callback receives that list on the UI
 * thread. The server is contacted only on refresh.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.sqlite.CloudMap;
import com.dramevo.multiplayer.data.sqlite.manage.CloudMapManage;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.webapi.ServiceGenerator;
import com.dramevo.multiplayer.webapi.api.CloudApi;

import java.util.List;

import retrofit2.Response;

/**
 * The user's uploaded cloud maps: on a refresh the stored list is replaced by the server's, then
 * the stored list is handed to the callback.
 */
public class LoadCloudMap extends AsyncTask<Void, Void, List<CloudMap>> {
    private final Context context;
    private final boolean isRefresh;
    private final DataCallback<List<CloudMap>> callback;

    public LoadCloudMap(Context context, boolean isRefresh, DataCallback<List<CloudMap>> callback) {
        this.context = context;
        this.isRefresh = isRefresh;
        this.callback = callback;
    }

    @Override
    protected List<CloudMap> doInBackground(Void... params) {
        if (isRefresh) {
            try {
                // Uses the account's id and token with no visitor check.
                Response<List<CloudMap>> response = ServiceGenerator.createService(CloudApi.class)
                        .getMaps(AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()).execute();
                // The table is cleared only when a list came back, so a failed response or an
                // empty body leaves the stored maps untouched.
                if (response.isSuccessful() && response.body() != null) {
                    CloudMapManage.getInstance().removeAllCloudMap();
                    for (CloudMap map : response.body()) {
                        CloudMapManage.getInstance().addCloudMapItem(map);
                    }
                }
            } catch (Exception e) {
                // Any exception is only logged, and the method goes on to read whatever the table
                // holds at that point.
                e.printStackTrace();
            }
        }
        return CloudMapManage.getInstance().showCloudMapList();
    }

    @Override
    protected void onPostExecute(List<CloudMap> maps) {
        // A null callback skips delivery.
        if (callback != null) {
            callback.postData(maps);
        }
    }
}
