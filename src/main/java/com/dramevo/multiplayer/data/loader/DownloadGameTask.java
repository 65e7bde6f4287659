/*
 * Reuses DownloadTask's download and progress broadcasts and changes only the final broadcast. It
 * keeps its own copies of the context, position and path because the parent's fields are private.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.content.Intent;

/**
 * Downloads a recommended game's APK to filePath like DownloadTask, with the same progress
 * broadcasts, but ends with "…Download.Recommend.Game.Finish" (10086) or "…Failure" (12580) for
 * DownloadRecommendGameReceiver to copy the file into place.
 */
public class DownloadGameTask extends DownloadTask {
    private static final int FINISH = 10086;
    private static final int FAILURE = 12580;

    private Context mContext;
    private int mPosition;
    private String mFilePath;

    public DownloadGameTask(Context context, String url, int position, String filePath) {
        super(context, url, position, filePath);
        mContext = context.getApplicationContext();
        mPosition = position;
        mFilePath = filePath;
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        // Like the parent's end broadcast, this one is limited to this app's package. The receiver
        // reads the status from the extra keyed by the position as text; for position 3 that key
        // is "3".
        String action = ok ? "com.cd.minecraft.mclauncher.android.intent.action.Download.Recommend.Game.Finish"
                : "com.cd.minecraft.mclauncher.android.intent.action.Download.Recommend.Game.Failure";
        mContext.sendBroadcast(new Intent(action).setPackage(mContext.getPackageName())
                .putExtra("position", mPosition).putExtra("filePath", mFilePath)
                .putExtra("" + mPosition, ok ? FINISH : FAILURE));
    }
}
