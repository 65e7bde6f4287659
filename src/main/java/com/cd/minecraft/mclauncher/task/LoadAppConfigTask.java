/*
 * Fetches an AppConfig for the given channel on a background thread. Then, on the UI thread, it
 * copies the config's ad settings into the default SharedPreferences. A null result writes
 * nothing, so previously stored values stay in place.
 */
package com.cd.minecraft.mclauncher.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.cd.minecraft.mclauncher.entity.AppConfig;
import com.cd.minecraft.mclauncher.utils.DataUtils;

public class LoadAppConfigTask extends AsyncTask<Void, Void, AppConfig> {
    Context context;
    String channel;

    public LoadAppConfigTask(Context context, String channel) {
        this.context = context;

        this.channel = channel;

    }

    @Override
    protected AppConfig doInBackground(Void... params) {
        // The channel passed at construction is forwarded unchanged. This is the only work done
        // off the UI thread.
        AppConfig data = DataUtils.loadAppConfig(context, channel);

        return data;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected void onPostExecute(AppConfig data) {

        // Stored preferences are written only when a config arrived; a failed load leaves them
        // untouched.
        if (data != null) {
            SharedPreferences settings = PreferenceManager
                    .getDefaultSharedPreferences(context);

            SharedPreferences.Editor editor = settings.edit();
            // Each numeric setting becomes a flag: any positive value stores true, while 0 or a
            // negative value stores false. For example, getBannerAd() of 2 stores
            // showBannerAd=true.
            editor.putBoolean("showBannerAd", data.getBannerAd() > 0 ? true : false);
            editor.putBoolean("showSplashAd", data.getSplashAd() > 0 ? true : false);
            editor.putBoolean("showInertAd", data.getInertAd() > 0 ? true : false);
            // Unlike the three flags above, the insert-ad count is stored as the raw integer.
            editor.putInt("showInertAdCount", data.getInertAdCount());
            // apply schedules the write asynchronously, and commit on the next line then writes
            // the same edits synchronously on the UI thread.
            editor.apply();
            editor.commit();

        }
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);


    }

    @Override
    protected void onCancelled(AppConfig result) {

        super.onCancelled(result);

    }

    @Override
    protected void onCancelled() {

        super.onCancelled();
    }
}
