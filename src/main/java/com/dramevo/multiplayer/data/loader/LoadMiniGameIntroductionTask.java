/*
 * Fetches the whole introduction table on a background thread, picks one entry by game type and
 * language, and delivers it, or null, to the listener on the UI thread.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.dramevo.multiplayer.data.entity.MiniGameIntroduction;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.dramevo.multiplayer.webapi.WebApi;

import java.util.Map;

/**
 * Loads the introduction of one mini game type in the current language.
 */
public class LoadMiniGameIntroductionTask extends AsyncTask<Void, Void, MiniGameIntroduction> {

    private DataCallback<MiniGameIntroduction> mIMoreDataListener;
    private String mGameType;

    public LoadMiniGameIntroductionTask(String gameType, DataCallback<MiniGameIntroduction> listener) {
        this.mGameType = gameType;
        this.mIMoreDataListener = listener;
    }

    @Override
    protected MiniGameIntroduction doInBackground(Void... params) {
        // The full table is fetched on every run, even though only one entry is used.
        Map<String, Map<String, MiniGameIntroduction>> map = WebApi.getMiniGameIntroductions();
        if (map != null) {
            // The response is keyed first by game type and then by language code.
            Map<String, MiniGameIntroduction> data = map.get(mGameType);
            if (data != null) {
                // A game type that has neither the current language nor en_US also yields null.
                MiniGameIntroduction result = data.get(ToastUtils2.getLanguageCode());
                // Falls back to en_US when the current language has no entry.
                return result == null ? data.get("en_US") : result;
            }
        }

        // Null reaches the listener when the request fails or the game type is unknown.
        return null;
    }

    @Override
    protected void onPostExecute(MiniGameIntroduction introduction) {
        // A null listener skips delivery.
        if (mIMoreDataListener != null) {
            mIMoreDataListener.postData(introduction);
        }
    }
}
