/*
 * Calls DataUtils.like with a user id, a timeline id and a stored access token on a background
 * thread. The Boolean result reaches onPostExecute, which takes no action, so callers get no
 * outcome through this task.
 */
package com.cd.minecraft.mclauncher.task;

import android.content.Context;
import android.os.AsyncTask;

import com.cd.minecraft.mclauncher.utils.DataUtils;
import com.cd.minecraft.mclauncher.utils.PrefUtils;

public class LoadLikeMapTask extends AsyncTask<Void, Void, Boolean> {
    Context context;
    String uid;
    String timelineId;
    String accessToken;

    public LoadLikeMapTask(Context context, String uid, String timelineId) {
        this.context = context;
        this.uid = uid;
        this.timelineId = timelineId;
        // The access token is captured at construction, so a token that changes before the task
        // runs is not picked up.
        accessToken = PrefUtils.getAccessToken(context);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // This is the only off-UI-thread step; the three strings go to DataUtils.like exactly as
        // stored.
        Boolean data = DataUtils.like(uid, timelineId, accessToken);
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
