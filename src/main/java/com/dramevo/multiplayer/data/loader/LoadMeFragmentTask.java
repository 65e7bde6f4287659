/*
 * Reuses LoadMeInfo's background load and replaces only onPostExecute. The callback therefore runs
 * on the UI thread after the shared account has been updated and saved.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.interfaces.DataCallback;

/**
 * Reloads the signed-in user's profile for the me page and hands the refreshed account to the
 * callback, or null when the load failed or nobody is signed in.
 */
public class LoadMeFragmentTask extends LoadMeInfo {

    private DataCallback<AccountCenter> mCallback;

    public LoadMeFragmentTask(Context context, DataCallback<AccountCenter> callback) {
        super(context);
        this.mCallback = callback;
    }

    @Override
    protected void onPostExecute(Boolean loaded) {
        if (mCallback != null) {
            // The null check stops the unboxing from throwing when the task yields no value.
            mCallback.postData(loaded != null && loaded ? AccountCenter.NewInstance() : null);
        }
    }
}
