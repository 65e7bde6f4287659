/*
 * Fetches super player pages nested by game type and then by language code. It delivers the list
 * for the given game type in the device language, falling back to "en_US". The callback gets null
 * when the fetch fails or the game type is absent.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.dramevo.multiplayer.data.entity.SuperPlayerPage;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.dramevo.multiplayer.webapi.WebApi;

import java.util.List;
import java.util.Map;

public class LoadSuperPlayerPageTask extends AsyncTask<Void, Void, List<SuperPlayerPage>> {

    private DataCallback<List<SuperPlayerPage>> mIMoreDataListener;
    private String mGameType;

    public LoadSuperPlayerPageTask(String gameType, DataCallback<List<SuperPlayerPage>> listener){
        this.mGameType = gameType;
        this.mIMoreDataListener = listener;
    }

    @Override
    protected List<SuperPlayerPage> doInBackground(Void... params) {
        Map<String, Map<String, List<SuperPlayerPage>>> map = WebApi.getSuperPlayerPages();
        if(map != null) {
            Map<String, List<SuperPlayerPage>> data = map.get(mGameType);
            if(data != null) {
                // For example, a language code with no entry returns the "en_US" list, and that
                // list may itself be null.
                List<SuperPlayerPage> result = data.get(ToastUtils2.getLanguageCode());
                return result == null ? data.get("en_US") : result;
            }

        }

        return null;
    }

    @Override
    protected void onPostExecute(List<SuperPlayerPage> superPlayerPages) {
        if(mIMoreDataListener != null) {
            mIMoreDataListener.postData(superPlayerPages);
        }
    }
}
