/*
 * Requests native ads over HTTP with OkHttp on a background thread and parses the JSON reply with
 * Gson. The first ad, or null, goes to the listener on the main thread. The request URL joins
 * fixed query parameters with the device's language, OS release and model.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.google.gson.Gson;
import com.dramevo.multiplayer.data.entity.PubAdvert;
import com.dramevo.multiplayer.data.entity.PubAdvertResult;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PubAdvertTask extends AsyncTask<Void, Void, PubAdvert> {

    public interface OnPubAdvertLoadFinishedListener {
        void onPubAdvertLoadFinished(PubAdvert result);
    }

    private Context mContext;

    private final String BASE_URL = "http://api.pubnative.net/api/v3/native?";
    private final String TOKEN = "YOUR_PUBNATIVE_APP_TOKEN";

    private OnPubAdvertLoadFinishedListener mOnPubAdvertLoadFinishedListener;

    public PubAdvertTask(Context context, OnPubAdvertLoadFinishedListener listener) {
        mContext = context;
        mOnPubAdvertLoadFinishedListener = listener;
    }

    @Override
    protected PubAdvert doInBackground(Void... params) {
        return getPubAdvert();
    }


    /**
     * The call runs synchronously, which works because this is reached only from doInBackground.
     * Any exception, a non-200 reply, a status other than "ok" or an empty ad list all yield null.
     */
    private PubAdvert getPubAdvert() {
        PubAdvert pubAdvert = null;

        try {
            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = new Request.Builder().url(getRequestUrl()).build();
            Response response = okHttpClient.newCall(request).execute();
            // isSuccessful accepts every 2xx code; the extra check narrows this to exactly 200.
            if (response.isSuccessful() && response.code() == 200) {
                Response result = response;
                PubAdvertResult pubAdvertResult = new Gson().fromJson(result.body().string(), PubAdvertResult.class);

                if ("ok".equals(pubAdvertResult.getStatus())) {

                    if (pubAdvertResult.getAds() == null || pubAdvertResult.getAds().size() == 0) {
                        return null;
                    }

                    // Only the first ad is used and the rest are ignored.
                    pubAdvert = pubAdvertResult.getAds().get(0);
                }
            }
        } catch (Exception ex) {
        }

        return pubAdvert;
    }

    private String getRequestUrl() {
        String url = BASE_URL + "apptoken=" + TOKEN + "&os=android&al=m&mf=revenuemodel&dnt=1&zoneid=1&locale=" + getLanguage() + "&osver=" + Build.VERSION.RELEASE + "&devicemodel=" + Build.MODEL;

        return url;
    }

    private String getLanguage() {
        String lan = mContext.getResources().getConfiguration().locale.getLanguage();
        // Falls back to "en" when the locale reports no language.
        if (lan == null) {
            lan = "en";
        }

        return lan;
    }

    @Override
    protected void onPostExecute(PubAdvert params) {
        super.onPostExecute(params);
        if (mOnPubAdvertLoadFinishedListener != null) {
            mOnPubAdvertLoadFinishedListener.onPubAdvertLoadFinished(params);
        }
    }
}
