/*
 * Loads the member list of one tribe from the web API off the main thread and posts it, unchanged,
 * to an optional DataCallback on the main thread.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.dramevo.multiplayer.data.sqlite.TribeMember;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.webapi.WebApi;

import java.util.List;

public class GetTribeMemberListTask extends AsyncTask<Void, Void, List<TribeMember>> {

    private DataCallback<List<TribeMember>> listener;
    private long id;
    public GetTribeMemberListTask(long tribeId,DataCallback<List<TribeMember>> listener){
        this.id = tribeId;
        this.listener = listener;
    }


    @Override
    protected List<TribeMember> doInBackground(Void... voids) {
        // The tribe id is fixed at construction, so each tribe needs its own task.
        return WebApi.loadTribeMembers(id);
    }

    @Override
    protected void onPostExecute(List<TribeMember> tribeMembers) {
        super.onPostExecute(tribeMembers);
        if(listener!=null){
            listener.postData(tribeMembers);
        }
    }
}
