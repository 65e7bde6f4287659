/*
 * Sends a GET to the given report URL, with the reply only logged; a null URL skips the request.
 * Afterwards it starts a PubAdvertTask on App.executor and caches the next ad it loads as JSON
 * under "pub.native.cache".
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.entity.PubAdvert;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.github.kevinsawicki.http.HttpRequest;

public class ReportPubAdvert extends AsyncTask<Void, Void, String> implements PubAdvertTask.OnPubAdvertLoadFinishedListener {

    private Context mContext;
    private String mUrl;

    public ReportPubAdvert(Context context, String url) {
        mContext = context;
        mUrl = url;
    }

    @Override
    protected String doInBackground(Void... params) {
        String s = null;

        try {
            if (mUrl != null) {
                // Uses a 2-second read timeout. Any failure is swallowed and leaves s null.
                s = HttpRequest.get(mUrl).readTimeout(2000).accept("application/json").body();
                Log.e("WebApi", "PubAdvertReportResult " + s);
            }
        } catch (Exception e) {

        }

        return s;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // Runs whether or not the report succeeded, passing this object as the listener.
        new PubAdvertTask(mContext, this).executeOnExecutor(App.executor);
    }

    @Override
    public void onPubAdvertLoadFinished(PubAdvert result) {
        // 缓存当前广告内容
        if (result != null) {
            // A null ad leaves the previously cached ad in place.
            PreferenceHelper.getInstance().putString("pub.native.cache", new Gson().toJson(result));
        }
    }
}
