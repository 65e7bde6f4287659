package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.dramevo.multiplayer.models.UserInfo;
import com.dramevo.multiplayer.webapi.WebApi;

/**
 * Loader for one user's profile as the signed-in user sees it; null when the request fails.
 */
public class LoadUserInfo extends AsyncTaskLoader<UserInfo> {

    private final Context mContext;
    private final long userId;
    private UserInfo mData;

    public LoadUserInfo(Context context, long userId) {
        super(context);
        mContext = context;
        this.userId = userId;
    }

    @Override
    public UserInfo loadInBackground() {
        return WebApi.getUserInfo(mContext, userId);
    }

    @Override
    public void deliverResult(UserInfo data) {
        mData = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        if (mData != null) {
            deliverResult(mData);
        }
        if (takeContentChanged() || mData == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        mData = null;
    }
}
