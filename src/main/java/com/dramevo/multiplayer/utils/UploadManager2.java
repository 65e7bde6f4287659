/*
 * Fetches an upload token from the server on a background thread, then hands the file to the
 * storage SDK's upload manager on the main thread and reports the result to the callback. The SDK
 * manager is built on first use and kept for later uploads. Calling release drops only the
 * singleton reference.
 */
package com.dramevo.multiplayer.utils;

import android.os.AsyncTask;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.interfaces.UploadCallback;
import com.dramevo.multiplayer.webapi.ConfigApi;
import com.dramevo.multiplayer.webapi.ServerHost;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;

import org.json.JSONObject;

/**
 * Uploads a file to the file store (Qiniu) under its file name, with an upload token the server
 * gives, and tells the callback how it ended.
 */
public class UploadManager2 {
    /**
     * Created by getInstance and cleared by release; the next getInstance then builds a fresh
     * object that has no upload manager yet.
     */
    private static UploadManager2 instance;

    private UploadManager uploadManager;

    public static UploadManager2 getInstance() {
        if (instance == null) {
            instance = new UploadManager2();
        }
        return instance;
    }

    /**
     * The file is stored under fileName as its key; a null token and a response that is not OK
     * both end in onUploadFailed.
     */
    public void upload(String id, final String fileName, final File file, final UploadCallback callback) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return ConfigApi.getUploadToken();
            }

            @Override
            protected void onPostExecute(String token) {
                if (token == null) {
                    callback.onUploadFailed();
                    return;
                }
                // Built once, after the first token arrives, and reused by every later upload on
                // this instance with the same configuration.
                if (uploadManager == null) {
                    uploadManager = new UploadManager(ServerHost.uploadConfiguration());
                }
                uploadManager.put(file, fileName, token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (info.isOK()) {
                            callback.onUploadSuccess();
                        } else {
                            callback.onUploadFailed();
                        }
                    }
                }, null);
            }
        }.executeOnExecutor(App.executor);
    }

    public static void release() {
        instance = null;
    }
}
