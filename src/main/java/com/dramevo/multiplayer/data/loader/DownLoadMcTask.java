/*
 * Streams a version zip over OkHttp into a temporary .part file and checks its MD5. Only after
 * that check is the file renamed to its final name, so the final file never holds a partial or
 * mismatched download. The result reaches the listener on the UI thread, and only if
 * setIMoreDataListener was called before the task finished.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.dramevo.multiplayer.data.sqlite.McVersion;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.util.FileMd5Util;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Downloads one game version's zip to LanlaLin/McVersion/&lt;fileName&gt;.zip, where the version
 * switch looks for it. The file is kept only when its MD5 is the one the version record gives;
 * the listener then gets true, and false on any failure.
 */
public class DownLoadMcTask extends AsyncTask<Void, Void, Boolean> {
    private Context mContext;
    private McVersion mMcVersion;
    private DataCallback<Boolean> mListener;

    public DownLoadMcTask(Context context, McVersion mcVersion) {
        mContext = context;
        mMcVersion = mcVersion;
    }

    public void setIMoreDataListener(DataCallback<Boolean> listener) {
        mListener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        File folder = new File(Environment.getExternalStorageDirectory(), "LanlaLin/McVersion");
        // Fails early when the folder neither exists nor can be created.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return false;
        }
        File target = new File(folder, mMcVersion.getFileName() + ".zip");
        // Bytes go to the .part file, so a cancelled or broken download leaves any existing zip
        // untouched.
        File part = new File(folder, mMcVersion.getFileName() + ".zip.part");
        try {
            Response response = new OkHttpClient().newCall(new Request.Builder().url(mMcVersion.getUrl()).build()).execute();
            try {
                if (!response.isSuccessful() || response.body() == null) {
                    return false;
                }
                InputStream in = response.body().byteStream();
                OutputStream out = new FileOutputStream(part);
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        // Cancellation is checked between 8 KB chunks. Returning here still runs
                        // every finally block: the file and the response are closed and the part
                        // file is deleted.
                        if (isCancelled()) {
                            return false;
                        }
                        out.write(buffer, 0, read);
                    }
                } finally {
                    out.close();
                }
            } finally {
                response.close();
            }
            // The comparison ignores case, so an upper-case hex digest in the record matches a
            // lower-case one computed from the file.
            if (!FileMd5Util.getFileMd5(part).equalsIgnoreCase(mMcVersion.getMd5Value())) {
                return false;
            }
            // Any old zip is removed first so the rename does not meet an existing file. The
            // result of renameTo becomes the task's result.
            target.delete();
            return part.renameTo(target);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs on every path, so no part file is left behind. After a successful rename the
            // part file no longer exists and this delete does nothing.
            part.delete();
        }
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        if (mListener != null) {
            mListener.postData(ok);
        }
    }
}
