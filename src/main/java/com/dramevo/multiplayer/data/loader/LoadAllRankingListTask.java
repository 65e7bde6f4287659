/*
 * Loads every ranking group from the web API on a background thread and posts the list to an
 * optional DataCallback on the main thread.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.dramevo.multiplayer.data.entity.RankingGroup;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.webapi.WebApi;

import java.util.List;

public class LoadAllRankingListTask extends AsyncTask<Void, Void, List<RankingGroup>> {
    private DataCallback<List<RankingGroup>> mIMoreDataListener;

    public LoadAllRankingListTask(DataCallback<List<RankingGroup>> iMoreDataListener) {
        mIMoreDataListener = iMoreDataListener;
    }

    @Override
    protected List<RankingGroup> doInBackground(Void... voids) {
        return WebApi.getRankingGroups();
    }

    @Override
    protected void onPostExecute(List<RankingGroup> rankingGroups) {
        super.onPostExecute(rankingGroups);
        if (mIMoreDataListener != null) {
            // The groups are posted exactly as returned; the callback must handle an empty or
            // missing result itself.
            mIMoreDataListener.postData(rankingGroups);
        }
    }
}
