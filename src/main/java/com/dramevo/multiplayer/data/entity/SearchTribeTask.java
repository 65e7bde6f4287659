/*
 * Runs WebApi.searchTribes for the given text on AsyncTask's background thread and hands the
 * resulting list to a DataCallback on the main thread.
 */
package com.dramevo.multiplayer.data.entity;

import android.os.AsyncTask;

import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.webapi.WebApi;

import java.util.List;

public class SearchTribeTask extends AsyncTask<Void, Void, List<Tribe>> {
    private DataCallback<List<Tribe>> mMoreDataListener;
    private String mContent;

    public SearchTribeTask(String content, DataCallback<List<Tribe>> moreDataListener){
        mContent = content;
        mMoreDataListener = moreDataListener;
    }

    @Override
    protected List<Tribe> doInBackground(Void... params) {
        return WebApi.searchTribes(mContent);
    }

    @Override
    protected void onPostExecute(List<Tribe> result) {
        super.onPostExecute(result);
        // A null callback is allowed: the search still runs and its result is dropped.
        if(mMoreDataListener!=null){
            mMoreDataListener.postData(result);
        }
    }
}
