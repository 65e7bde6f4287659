/*
 * Calls DataUtils.download with a user id, a timeline id and a stored access token on a background
 * thread. The Boolean it returns reaches onPostExecute, which takes no action, so callers get no
 * result through this task.
 */
package com.cd.minecraft.mclauncher.task;

import android.content.Context;
import android.os.AsyncTask;

import com.cd.minecraft.mclauncher.utils.DataUtils;
import com.cd.minecraft.mclauncher.utils.PrefUtils;

public class LoadDownloadMapTask extends AsyncTask<Void, Void, Boolean> {
    Context context;
    String uid;
    String timelineId;
    String accessToken;

    public LoadDownloadMapTask(Context context,String uid, String timelineId) {
        this.context = context;

        this.uid = uid;
        this.timelineId = timelineId;
        // The token is read once here, so the task uses the token current at construction, not the
        // one stored when doInBackground runs.
        accessToken = PrefUtils.getAccessToken(context);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // This is the only work done off the UI thread; uid and timelineId are passed exactly as
        // given to the constructor.
        Boolean data = DataUtils.download(uid,timelineId,accessToken);
        return data;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected void onPostExecute(Boolean data) {

    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);


    }

    @Override
    protected void onCancelled(Boolean result) {

        super.onCancelled(result);

    }

    @Override
    protected void onCancelled() {

        super.onCancelled();
    }
}
