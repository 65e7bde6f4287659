/*
 * Fetches territory data for one tribe id on a background thread and posts the result to an
 * optional DataCallback on the main thread.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.dramevo.multiplayer.data.entity.TribeTerritoryData;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.webapi.WebApi;

public class GetTerritoryDataTask  extends AsyncTask<Void, Void, TribeTerritoryData> {
    private DataCallback<TribeTerritoryData> mIMoreDataListener;
    private long tribeId;

    public GetTerritoryDataTask(DataCallback<TribeTerritoryData> iMoreDataListener,long tribeId) {
        mIMoreDataListener = iMoreDataListener;
        this.tribeId = tribeId;
    }

    @Override
    protected TribeTerritoryData doInBackground(Void... voids) {
        // tribeId is fixed at construction, and an AsyncTask instance can run only once, so each
        // request needs a new task.
        return WebApi.getTerritoryData(tribeId);
    }

    @Override
    protected void onPostExecute(TribeTerritoryData tribeTerritoryData) {
        super.onPostExecute(tribeTerritoryData);
        if (mIMoreDataListener != null) {
            // The data is posted as returned, without any check on its content.
            mIMoreDataListener.postData(tribeTerritoryData);
        }
    }
}
