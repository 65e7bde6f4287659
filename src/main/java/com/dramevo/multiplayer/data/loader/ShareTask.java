/*
 * Posts a URL as the "url" form field to a fixed HTTP endpoint. The "tinyurl" field of the JSON
 * reply is returned to the callback on the main thread.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;
import android.util.Log;

import com.dramevo.multiplayer.interfaces.DataCallback;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShareTask extends AsyncTask<Void, Void, String> {

    private String url;
    private DataCallback<String> listener;

    public ShareTask(String url, DataCallback<String> listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... params) {

        Map<String, String> data = new HashMap<String, String>();
        data.put("url", url);

        String tinyUrl = null;

        // A network error, a non-JSON body or a missing "tinyurl" key is logged and leaves the
        // result null.
        try {
            String s = HttpRequest.post("http://dwz.cn/create.php").accept("application/json").form(data).body();
            JSONObject obj = new JSONObject(s);
            tinyUrl = obj.getString("tinyurl");
        } catch (Exception ex) {
            Log.e("ShareTask", "loadShareTask", ex);
        }

        return tinyUrl;
    }

    @Override
    protected void onPostExecute(String result) {
        // The listener is called without a null check, so it must be supplied; it receives null on
        // failure.
        listener.postData(result);
    }
}
