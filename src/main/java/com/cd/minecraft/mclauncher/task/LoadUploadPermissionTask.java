/*
 * Runs the sharedPermission check from DataUtils for a user in the background, authenticated with
 * the access token saved in preferences. The token is read once in the constructor, so a token
 * saved after construction is not sent. onPostExecute ignores the result, so the answer is only
 * available through the task's own result.
 */
package com.cd.minecraft.mclauncher.task;

import android.content.Context;
import android.os.AsyncTask;

import com.cd.minecraft.mclauncher.utils.DataUtils;
import com.cd.minecraft.mclauncher.utils.PrefUtils;

public class LoadUploadPermissionTask extends AsyncTask<Void, Void, Boolean>{

    Context context;
    String accessToken;
    String uid;

    public LoadUploadPermissionTask(Context context, String uid) {
        this.context = context;
        this.uid = uid;
        // The token is captured on the constructing thread, before the background step runs.
        this.accessToken = PrefUtils.getAccessToken(context);
    }

    protected Boolean doInBackground(Void... p) {

        // Whatever DataUtils returns, including null, is passed through unchanged as the task
        // result.
        Boolean data = DataUtils.sharedPermission(uid,accessToken);
        return data;
    }


    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void onPostExecute(Boolean data) {

    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onCancelled(final Boolean result) {
        super.onCancelled(result);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
}
