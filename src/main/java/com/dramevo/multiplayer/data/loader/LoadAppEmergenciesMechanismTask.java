/*
 * Runs one fetch on a background thread and writes the result to preferences from that same
 * thread. onPostExecute is not overridden, so callers see the result only through the stored
 * preference or through get().
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.dramevo.multiplayer.data.entity.EmergenciesMechanism;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.webapi.WebApi;
import com.google.gson.Gson;

import java.util.Map;

/**
 * Fetches the server's emergency settings and keeps them as JSON in the preference
 * "AppEmergenciesMechanism". When the fetch fails the stored settings stay as they were.
 */
public class LoadAppEmergenciesMechanismTask extends AsyncTask<Void, Void, Map<String, EmergenciesMechanism>> {

    private Context mContext;

    public LoadAppEmergenciesMechanismTask(Context context) {
        this.mContext = context;
    }

    @Override
    protected Map<String, EmergenciesMechanism> doInBackground(Void... params) {
        Map<String, EmergenciesMechanism> mechanisms = WebApi.getEmergenciesMechanisms();
        if (mechanisms != null) {
            PreferenceHelper.getInstance().putString("AppEmergenciesMechanism", new Gson().toJson(mechanisms));
        }
        // The map is also the task's result, null when the fetch failed.
        return mechanisms;
    }
}
