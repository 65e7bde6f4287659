/*
 * Loads one UserInfo by handing the stored context and the constructor's user id to
 * WebApi.getUserInfo; whatever that call returns is passed on unchanged, with no retry or caching
 * here.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;

import com.dramevo.base.loader.BaseAsyncTaskLoader;
import com.dramevo.multiplayer.models.UserInfo;
import com.dramevo.multiplayer.webapi.WebApi;

/**
 * Loader for one user's profile as the signed-in user sees it; null when the request fails.
 */
public class LoadUserInfo extends BaseAsyncTaskLoader<UserInfo> {

    private final Context mContext;
    private final long userId;

    public LoadUserInfo(Context context, long userId) {
        super(context);
        mContext = context;
        this.userId = userId;
    }

    @Override
    public UserInfo loadInBackground() {
        return WebApi.getUserInfo(mContext, userId);
    }
}
