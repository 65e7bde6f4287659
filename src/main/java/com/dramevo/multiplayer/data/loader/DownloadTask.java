/*
 * Streams a URL into a file over OkHttp on a background thread. Byte counts become whole-percent
 * progress, which onProgressUpdate broadcasts on the UI thread, and onPostExecute broadcasts the
 * outcome. The position identifies the row twice: as the "position" extra and as the key of the
 * value extra.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Downloads a game version zip (the URL is the task's parameter) to filePath. Progress goes out
 * as "…DownloadProgress" broadcasts (extra "position", and the percentage under the position
 * written as text); the end as "…Download.McVersion.Finish" (10086) or "…Failure" (12580) under
 * the same key, with "filePath", for DownloadMcVersionReceiver to check and store the file.
 */
public class DownloadTask extends AsyncTask<String, Integer, Boolean> {
    /**
     * These are sent as the value of the position-keyed extra in the end broadcast.
     */
    private static final int FINISH = 10086;
    private static final int FAILURE = 12580;

    private Context mContext;
    private String mUrl;
    private int mPosition;
    private String mFilePath;

    public DownloadTask(Context context, String url, int position, String filePath) {
        mContext = context.getApplicationContext();
        mUrl = url;
        mPosition = position;
        mFilePath = filePath;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // A URL passed to execute() takes precedence over the one given to the constructor.
        String url = params.length > 0 && params[0] != null ? params[0] : mUrl;
        File file = new File(mFilePath);
        // A bare file name has no parent, so no folder is created for it.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try {
            Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            try {
                if (!response.isSuccessful() || response.body() == null) {
                    return false;
                }
                // contentLength is -1 when the server sends no length. In that case the check
                // below never passes and no progress is published.
                long total = response.body().contentLength();
                InputStream in = response.body().byteStream();
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int percent = 0;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        // On cancel the partial file stays in place. AsyncTask then calls
                        // onCancelled instead of onPostExecute, so neither the finish nor the
                        // failure broadcast goes out.
                        if (isCancelled()) {
                            return false;
                        }
                        out.write(buffer, 0, read);
                        done += read;
                        // Progress is published only when the whole percent changes. For a
                        // 200,000-byte body, 8,192 bytes give 4 and 16,384 give 8, so there is one
                        // update per change, not one per chunk.
                        if (total > 0 && (int) (done * 100 / total) != percent) {
                            percent = (int) (done * 100 / total);
                            publishProgress(percent);
                        }
                    }
                } finally {
                    out.close();
                }
                // Reached once the stream ends. A body shorter than contentLength still counts as
                // success.
                return true;
            } finally {
                response.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // Unlike the end broadcasts, this broadcast is not limited to this app's package.
        mContext.sendBroadcast(new Intent("com.cd.minecraft.mclauncher.DownloadProgress")
                .putExtra("position", mPosition).putExtra("" + mPosition, values[0]));
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        String action = ok ? "com.cd.minecraft.mclauncher.android.intent.action.Download.McVersion.Finish"
                : "com.cd.minecraft.mclauncher.android.intent.action.Download.McVersion.Failure";
        mContext.sendBroadcast(new Intent(action).setPackage(mContext.getPackageName())
                .putExtra("position", mPosition).putExtra("filePath", mFilePath)
                .putExtra("" + mPosition, ok ? FINISH : FAILURE));
    }
}
