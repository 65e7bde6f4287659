/*
 * Fetches the price list on a background thread and hands it, unchanged, to the listener on the UI
 * thread.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.dramevo.multiplayer.data.entity.VipPrice;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.webapi.WebApi;

import java.util.List;

/**
 * Loads the territory ticket products on sale (the manor donate prices) and hands them to the
 * callback; an empty list when the request fails.
 */
public class LoadDonatePriceTask extends AsyncTask<Void, Void, List<VipPrice>> {
    private DataCallback<List<VipPrice>> mListener;

    public LoadDonatePriceTask(DataCallback<List<VipPrice>> listener) {
        mListener = listener;
    }

    @Override
    protected List<VipPrice> doInBackground(Void... params) {
        // No local copy is kept, so every run asks the server again.
        return WebApi.getDonatePrices();
    }

    @Override
    protected void onPostExecute(List<VipPrice> prices) {
        // Without a listener the result is dropped.
        if (mListener != null) {
            mListener.postData(prices);
        }
    }
}
