/*
 * Fetches the thanks list from WebApi in the background and passes it, or null when the fetch
 * fails, to the callback on the UI thread.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.dramevo.multiplayer.data.entity.ThanksList;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.webapi.WebApi;

import java.util.List;

public class LoadThanksListTask extends AsyncTask<Void, Void, List<ThanksList>> {

    /**
     * Optional; when it is null the result is dropped.
     */
    private DataCallback<List<ThanksList>> mIMoreDataListener;

    public LoadThanksListTask(DataCallback<List<ThanksList>> listener) {
        this.mIMoreDataListener = listener;
    }

    @Override
    protected List<ThanksList> doInBackground(Void... params) {
        List<ThanksList> thanksList = WebApi.getThanksList();
        if (thanksList == null) {
            return null;
        }
        return thanksList;
    }

    @Override
    protected void onPostExecute(List<ThanksList> aVoid) {
        if (mIMoreDataListener != null) {
            mIMoreDataListener.postData(aVoid);
        }
    }

}
