/*
 * Fetches an upload token from ConfigApi on a background thread. Then, on the main thread, it
 * uploads the file tmpDir under key with the Qiniu UploadManager, which reports the outcome to
 * picHandler.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.dramevo.multiplayer.webapi.ConfigApi;
import com.dramevo.multiplayer.webapi.ServerHost;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;

public class UpdateUserIconTask extends AsyncTask<Void, Void, String> {

    private UpCompletionHandler picHandler;
    private File tmpDir;
    private String key;

    public UpdateUserIconTask(UpCompletionHandler picHandler, File tmpDir, String key) {
        this.picHandler = picHandler;
        this.tmpDir = tmpDir;
        this.key = key;
    }

    @Override
    protected String doInBackground(Void... params) {
        String token = ConfigApi.getUploadToken();

        return token;
    }

    @Override
    protected void onPostExecute(String result) {
        UploadManager uploadManager = new UploadManager(ServerHost.uploadConfiguration());
        // The token is used exactly as returned, with no check. The final null argument passes no
        // extra upload options.
        uploadManager.put(tmpDir, key, result, picHandler, null);
    }
}
