/*
 * Loads the former members of one tribe from the web client on a background thread and delivers
 * the list to a callback on the UI thread.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.dramevo.multiplayer.data.sqlite.TribeMember;
import com.dramevo.multiplayer.interfaces.ResultCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.util.List;

public class LoadPastMembersTask extends AsyncTask<Void,Void,List<TribeMember>>{

    private ResultCallback<List<TribeMember>> mListener;
    private long mTribeId;

    public LoadPastMembersTask(long tribeId, ResultCallback<List<TribeMember>> listener) {
        mTribeId = tribeId;
        mListener = listener;
    }

    @Override
    protected List<TribeMember> doInBackground(Void... params) {
        return WebApiClient.getPastMembers(mTribeId);
    }

    @Override
    protected void onPostExecute(List<TribeMember> tribeMembers) {
        super.onPostExecute(tribeMembers);
        // Unlike the notification task, a null result is still passed on, so the listener must
        // handle null.
        if (mListener != null) {
            mListener.postData(tribeMembers);
        }
    }
}
