/*
 * Loads one user's info from WebApi by id on a background thread and passes it to the callback on
 * the main thread.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.models.UserInfo;
import com.dramevo.multiplayer.webapi.WebApi;

public class UserInfoTask extends AsyncTask<Void, Void, UserInfo> {

    private DataCallback<UserInfo> listener;
    private Context mContext;
    private long userId;

    public UserInfoTask(Context context, long userId, DataCallback<UserInfo> listener) {
        this.listener = listener;
        this.mContext = context;
        this.userId = userId;
    }

    @Override
    protected UserInfo doInBackground(Void... params) {
        return WebApi.getUserInfo(mContext, userId);
    }

    @Override
    protected void onPostExecute(UserInfo u) {
        // The listener has no null check and must be supplied; it receives whatever WebApi
        // returned.
        listener.postData(u);
    }
}
