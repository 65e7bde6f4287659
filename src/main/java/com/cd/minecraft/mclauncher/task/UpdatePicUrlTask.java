/*
 * Sends a new picture URL for a user through DataUtils in the background, authenticated with the
 * access token read from preferences. The token is fixed when the task is constructed.
 * onPostExecute does nothing with the returned Boolean, so callers get the outcome only through
 * the task result.
 */
package com.cd.minecraft.mclauncher.task;

import android.content.Context;
import android.os.AsyncTask;

import com.cd.minecraft.mclauncher.utils.DataUtils;
import com.cd.minecraft.mclauncher.utils.PrefUtils;

public class UpdatePicUrlTask extends AsyncTask<Void, Void, Boolean>{

    Context context;
    String accessToken;
    String uid;
    String picUrl;

    public UpdatePicUrlTask(Context context, String uid, String picUrl) {
        this.context = context;
        this.uid = uid;
        this.picUrl = picUrl;
        // The token is read at construction, so it must already be stored before the task is
        // created.
        this.accessToken = PrefUtils.getAccessToken(context);
    }

    protected Boolean doInBackground(Void... p) {

        // The result from DataUtils is returned unchanged, and it may be null.
        Boolean data = DataUtils.updatePic(uid,picUrl,accessToken);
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
