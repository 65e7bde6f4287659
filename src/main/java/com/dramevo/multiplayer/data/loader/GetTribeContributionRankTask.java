/*
 * Loads the contribution ranking of one tribe's members from the web API off the main thread and
 * posts the list unchanged to an optional DataCallback on the main thread.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.dramevo.multiplayer.data.sqlite.TribeMember;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.webapi.WebApi;

import java.util.List;

public class GetTribeContributionRankTask extends AsyncTask<Void, Void, List<TribeMember>> {

    private DataCallback<List<TribeMember>> listener;
    private long id;

    public GetTribeContributionRankTask(long tribeId,DataCallback<List<TribeMember>> listener){
        this.id = tribeId;
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(List<TribeMember> tribeMembers) {
        super.onPostExecute(tribeMembers);
        if(listener!=null){
            listener.postData(tribeMembers);
        }
    }

    @Override
    protected List<TribeMember> doInBackground(Void... voids) {
        // Although it is written after onPostExecute, AsyncTask runs this first and feeds its
        // return value to onPostExecute.
        return WebApi.getContributionRank(id);
    }
}
