/*
 * Sends a nickname change for a user through DataUtils on a worker thread, using the access token
 * saved in preferences. The token is captured in the constructor, not when the request runs.
 * onPostExecute takes no action on the returned Boolean, so the outcome is only available from the
 * task result.
 */
package com.cd.minecraft.mclauncher.task;

import android.content.Context;
import android.os.AsyncTask;

import com.cd.minecraft.mclauncher.utils.DataUtils;
import com.cd.minecraft.mclauncher.utils.PrefUtils;

public class UpdateNickNameTask extends AsyncTask<Void, Void, Boolean>{

    Context context;
    String accessToken;
    String uid;
    String nickName;

    public UpdateNickNameTask(Context context, String uid, String nickName) {
        this.context = context;
        this.uid = uid;
        this.nickName = nickName;
        // A token saved after this point is not seen by this task.
        this.accessToken = PrefUtils.getAccessToken(context);
    }

    protected Boolean doInBackground(Void... p) {

        // The Boolean from DataUtils is returned as is, and it may be null.
        Boolean data = DataUtils.updateNickName(uid,nickName,accessToken);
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
