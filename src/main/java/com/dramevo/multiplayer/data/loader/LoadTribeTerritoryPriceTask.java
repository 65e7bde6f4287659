/*
 * Loads territory prices on a background thread and delivers the list to the callback on the main
 * thread. The prices come fresh from WebApi when the cache entry keyed "loadTribeTerritoryPrice"
 * has expired. Otherwise they come from the JSON copy kept in PreferenceHelper.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.dramevo.multiplayer.data.entity.VipPrice;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.dramevo.multiplayer.webapi.WebApi;

import java.util.List;

public class LoadTribeTerritoryPriceTask extends AsyncTask<Void, Void, List<VipPrice>> {

    private DataCallback<List<VipPrice>> mListIMoreDataListener;

    public LoadTribeTerritoryPriceTask(DataCallback<List<VipPrice>> listener) {
        mListIMoreDataListener = listener;
    }

    @Override
    protected List<VipPrice> doInBackground(Void... params) {

        final String localCacheId = "loadTribeTerritoryPrice";

        List<VipPrice> vipPriceList;

        if (ToastUtils2.isExpired(localCacheId)) {
            vipPriceList = WebApi.getManorPrices();

            // Only a non-empty result stamps the time and replaces the cached JSON. An empty fetch
            // therefore keeps the old cache, leaves the entry expired and is returned as it is.
            if (vipPriceList.size() > 0) {
                PreferenceHelper.getInstance().putLong(localCacheId, System.currentTimeMillis());
                PreferenceHelper.getInstance().putTribeTerritoryPrices(new Gson().toJson(vipPriceList));
            }
        } else {
            vipPriceList = PreferenceHelper.getInstance().getTribeTerritoryPrices();
        }

        return vipPriceList;
    }

    @Override
    protected void onPostExecute(List<VipPrice> vipPrices) {
        if (mListIMoreDataListener != null) {
            mListIMoreDataListener.postData(vipPrices);
        }
    }
}
