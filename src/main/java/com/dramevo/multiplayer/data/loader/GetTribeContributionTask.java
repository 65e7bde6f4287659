/*
 * Loads one page of a tribe's contribution records from the web API off the main thread and posts
 * the member list to an optional callback on the main thread.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.dramevo.multiplayer.data.sqlite.TribeMember;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.webapi.WebApi;

import java.util.List;

public class GetTribeContributionTask extends AsyncTask<Void, Void, List<TribeMember>> {

    /**
     * Declared with the raw DataCallback type, so the compiler does not check that the receiver
     * expects a List of TribeMember.
     */
    private DataCallback listener;
    private long id;
    private int mPage;
    /**
     * The page number is passed straight through to the paged contribution-record request.
     */
    public GetTribeContributionTask(long tribeId,DataCallback listener,int page){
        this.id = tribeId;
        this.listener = listener;
        this.mPage = page;
    }


    @Override
    protected List<TribeMember> doInBackground(Void... voids) {
        // The page number is fixed for this task; loading another page needs a new task.
        return WebApi.getContributionRecords(id,mPage);
    }

    @Override
    protected void onPostExecute(List<TribeMember> tribeMembers) {
        super.onPostExecute(tribeMembers);
        if(listener!=null){
            listener.postData(tribeMembers);
        }
    }
}
