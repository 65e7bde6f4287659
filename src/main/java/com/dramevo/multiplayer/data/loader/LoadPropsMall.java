/*
 * Fetches the props mall config at most once an hour, falls back to a JSON copy kept in
 * preferences, and hands the result to a callback on the UI thread. The "loadPropsMallConfig"
 * timestamp is written only after a successful fetch, so a failed fetch is retried on the next run
 * instead of waiting another hour.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.dramevo.multiplayer.data.entity.PropsMall;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.dramevo.multiplayer.webapi.WebApi;

public class LoadPropsMall extends AsyncTask<Void, Void, PropsMall> {

    /**
     * Receives the result, which may be null, in onPostExecute; when the listener is null the
     * result is dropped.
     */
    private DataCallback<PropsMall> iMoreDataListener;

    public LoadPropsMall(DataCallback<PropsMall> listener) {
        this.iMoreDataListener = listener;
    }

    @Override
    protected PropsMall doInBackground(Void... params) {
        PropsMall propsMall;
        long oldTime = PreferenceHelper.getInstance().getLong("loadPropsMallConfig", 0L);
        long timeChange = System.currentTimeMillis() - oldTime;
        // Math.abs makes a clock set backwards also count as stale. For example, with a last save
        // at time T, a run at T + 30 min uses the cache and a run at T + 61 min refetches.
        if(Math.abs(timeChange) > 1000L * 60 * 60) {
            propsMall = WebApi.getPropsMall(ToastUtils2.getLanguageCode());
            if(propsMall != null) {
                Gson gson = new Gson();
                PreferenceHelper.getInstance().savePropsMall(gson.toJson(propsMall));
                PreferenceHelper.getInstance().putLong("loadPropsMallConfig", System.currentTimeMillis());
            } else {
                // The network fetch failed; the stored copy may also be null if nothing was ever
                // saved.
                propsMall = PreferenceHelper.getInstance().getPropsMall();
            }
        } else {
            propsMall = PreferenceHelper.getInstance().getPropsMall();
        }

        return propsMall;
    }

    @Override
    protected void onPostExecute(PropsMall o) {
        super.onPostExecute(o);
        if(iMoreDataListener != null) {
            iMoreDataListener.postData(o);
        }
    }
}
