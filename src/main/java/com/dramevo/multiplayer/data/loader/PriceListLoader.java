/*
 * Fetches a map of string keys to float prices through ConfigApi on a background thread and hands
 * it to OnPriceListListener on the main thread.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.dramevo.multiplayer.webapi.ConfigApi;

import java.util.Map;

public class PriceListLoader extends AsyncTask<Void, Void, Map<String, Float>> {

    /**
     * Called on the main thread once loading ends, with whatever ConfigApi returned.
     */
    public interface OnPriceListListener {
        void onPriceListFinished(Map<String, Float> result);
    }

    /**
     * Kept only to pass to ConfigApi.getPriceList.
     */
    private Context context;
    private OnPriceListListener onPriceListListener;

    public PriceListLoader(Context context, OnPriceListListener listener) {
        this.context = context;
        this.onPriceListListener = listener;
    }

    @Override
    protected Map<String, Float> doInBackground(Void... params) {
        return ConfigApi.getPriceList(context);
    }

    @Override
    protected void onPostExecute(Map<String, Float> stringFloatMap) {
        super.onPostExecute(stringFloatMap);
        if (onPriceListListener != null) {
            onPriceListListener.onPriceListFinished(stringFloatMap);
        }
    }
}
