/*
 * Loads tribe info from WebApi in the background and passes it to a DataChangeListener, with null
 * for the other two arguments. The id -1 is handled specially: it falls back to the tribe cached
 * in preferences when the fetch fails and, on success, also starts a load of that tribe's members.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.dramevo.multiplayer.data.entity.Tribe;
import com.dramevo.multiplayer.interfaces.DataChangeListener;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.webapi.WebApi;

public class LoadTribeInfoTask extends AsyncTask<Void, Void, Tribe> {

    private Context context;
    private long mTribeId;
    private DataChangeListener<Tribe> mTribeOnDataChangeListener;

    public LoadTribeInfoTask(Context context, long id, DataChangeListener<Tribe> listener) {
        this.context = context;
        this.mTribeId = id;
        this.mTribeOnDataChangeListener = listener;
    }

    @Override
    protected Tribe doInBackground(Void... params) {
        Tribe tribe = null;
        // For -1, a failed fetch with a cached tribe returns the cached one; when both are missing
        // the result is null.
        if (mTribeId == -1) {
            Tribe tribe_ = WebApi.getTribeInfo(context, mTribeId);
            Tribe _Tribe = PreferenceHelper.getInstance().getCachedTribe();

            // Prefer the freshly loaded tribe, fall back to the cached one
            if(tribe_ != null || _Tribe != null){
                if(tribe_ != null) {
                    tribe = tribe_;
                    WebApi.loadTribeMembers(tribe_.getId());
                }else {
                    tribe = _Tribe;
                }
            }else {
                tribe = null;
            }
        } else {
            // Any other id uses only the network result, with no cache fallback and no member
            // load.
            tribe = WebApi.getTribeInfo(context, mTribeId);
        }
        return tribe;
    }

    @Override
    protected void onPostExecute(Tribe tribe) {
        if (mTribeOnDataChangeListener != null) {
            mTribeOnDataChangeListener.onDataChange(tribe, null, null);
        }
    }

}
