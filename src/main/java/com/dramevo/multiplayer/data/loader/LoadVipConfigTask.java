/*
 * Returns the VIP config and passes it to the callback on the main thread. It is refreshed from
 * WebApi when none is cached or the saved copy is more than a day old.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.dramevo.multiplayer.data.entity.VipConfig;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.webapi.WebApi;

public class LoadVipConfigTask extends AsyncTask<Void, Integer, VipConfig> {

    private DataCallback<VipConfig> mListIMoreDataListener;

    public LoadVipConfigTask(DataCallback<VipConfig> listener) {
        mListIMoreDataListener = listener;
    }

    @Override
    protected VipConfig doInBackground(Void... params) {

        VipConfig result = PreferenceHelper.getInstance().getVipConfig();
        long lastTime = PreferenceHelper.getInstance().getLong("getVipConfigTime", 0);
        // 86400000 ms is 24 hours. Because the stored time defaults to 0, the first run always
        // fetches, and a config saved at noon is reused until noon the next day. The new value and
        // time are written without checking what the fetch returned.
        if (result == null || (System.currentTimeMillis() - lastTime) > 86400000L) {
            result = WebApi.getVipConfig();
            PreferenceHelper.getInstance().putVipConfig(result);
            PreferenceHelper.getInstance().putLong("getVipConfigTime", System.currentTimeMillis());
        }

        return result;
    }

    @Override
    protected void onPostExecute(VipConfig vipConfig) {
        if (mListIMoreDataListener != null) {
            mListIMoreDataListener.postData(vipConfig);
        }
    }
}
