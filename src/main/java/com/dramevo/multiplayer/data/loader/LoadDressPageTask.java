/*
 * Loads dress items off the UI thread, choosing between one user's items and the items of one
 * type, then delivers the list to a callback on the UI thread.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.dramevo.multiplayer.data.entity.DressItem;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.webapi.WebApi;

import java.util.ArrayList;
import java.util.List;

public class LoadDressPageTask extends AsyncTask<Void, Void, List<DressItem>> {

    private Context                              mContext;
    private DataCallback<List<DressItem>> moreDataListener;
    private int typeId;

    private long userId;
    public LoadDressPageTask(Context context, DataCallback<List<DressItem>> listener, int typeId,long userId) {
        this.mContext = context;
        this.moreDataListener = listener;
        this.typeId = typeId;
        this.userId = userId;
    }

    @Override
    protected List<DressItem> doInBackground(Void... params) {
        List<DressItem> dressItems = new ArrayList<DressItem>();
        // A typeId of 0 selects the items of userId; any other value queries by type and ignores
        // userId, so typeId 3 calls getDressItems(3). The empty list made above is always
        // replaced, so the callback gets whatever WebApi returns.
        if (typeId == 0)
            dressItems = WebApi.getDressItemsByUser(userId);
        else
            dressItems = WebApi.getDressItems(typeId);
        return dressItems;
    }

    @Override
    protected void onPostExecute(List<DressItem> dressItems) {
        if (moreDataListener != null) {
            moreDataListener.postData(dressItems);
        }
    }
}
