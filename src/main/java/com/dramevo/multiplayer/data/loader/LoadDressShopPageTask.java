/*
 * Fetches shop decoration entries filtered by a type and a money type in the background and posts
 * them to a callback on the UI thread.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.dramevo.multiplayer.data.entity.ShopDecorationInfo;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.webapi.WebApi;

import java.util.ArrayList;
import java.util.List;

public class LoadDressShopPageTask extends AsyncTask<Void, Void, List<ShopDecorationInfo>> {

    private Context                              mContext;
    private int                                  moneyType;
    private int                                  typeId;
    private DataCallback<List<ShopDecorationInfo>> moreDataListener;

    /**
     * Here typeId comes before moneyType and the listener comes last; both filters are ints, so
     * swapped arguments still compile but query a different set.
     */
    public LoadDressShopPageTask(Context context, int typeId, int moneyType, DataCallback<List<ShopDecorationInfo>> listener) {
        this.mContext = context;
        this.typeId = typeId;
        this.moneyType = moneyType;
        this.moreDataListener = listener;
    }

    @Override
    protected List<ShopDecorationInfo> doInBackground(Void... params) {
        List<ShopDecorationInfo> dressItems = new ArrayList<ShopDecorationInfo>();
        // The WebApi result replaces the empty list above, so a null result reaches the callback
        // as null.
        dressItems = WebApi.getShopDecorations(typeId, moneyType);

        return dressItems;
    }

    @Override
    protected void onPostExecute(List<ShopDecorationInfo> dressItems) {
        if (moreDataListener != null) {
            moreDataListener.postData(dressItems);
        }
    }
}
