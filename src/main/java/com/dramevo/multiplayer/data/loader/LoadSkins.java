package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.dramevo.multiplayer.data.sqlite.WebSkinItem;
import com.dramevo.multiplayer.util.FriendCache;
import com.dramevo.multiplayer.webapi.ConfigApi;

import java.util.List;

/**
 * Loader for one page of skins, built the same way as LoadPlugins but backed by the skin cache.
 */
public class LoadSkins extends AsyncTaskLoader<List<WebSkinItem>> {

    static final int PAGE_SIZE = 20;
    private List<WebSkinItem> mData;
    private Context mContext;
    private String category;
    private int mTabType;
    private boolean autoRefresh = false;

    public LoadSkins(Context context, int tabType, String category, boolean autoRefresh) {
        super(context);
        this.mContext = context;
        this.category = category;
        this.mTabType = tabType;
        this.autoRefresh = autoRefresh;
    }

    @Override
    public List<WebSkinItem> loadInBackground() {
        final FriendCache cache = FriendCache.getInstance();
        // The network is used only when the cache has no skins or a refresh was requested.
        if (cache.getSkinCount() == 0 || autoRefresh) {
            List<WebSkinItem> skinItems = ConfigApi.getSkinList(mContext, true);
            if (skinItems != null) {
                // Old skins are cleared only once a new list has arrived, so a failed request
                // keeps them.
                if (autoRefresh) {
                    cache.clearSkins();
                }
                for (WebSkinItem _skin : skinItems) {
                    cache.saveSkin(_skin);
                }
            }
        }

        List<WebSkinItem> data = null;
        // Tab 1 reads featured skins; every other tab value reads all skins. Only the first page
        // of 20 is returned.
        if (category == null) {
            if (mTabType == 0) {
                data = cache.getSkins(1, PAGE_SIZE);
            } else if (mTabType == 1) {
                data = cache.getFeaturedSkins(1, PAGE_SIZE);
            } else {
                data = cache.getSkins(1, PAGE_SIZE);
            }
        } else {
            if (mTabType == 0) {
                data = cache.getSkins(1, PAGE_SIZE, category);
            } else if (mTabType == 1) {
                data = cache.getFeaturedSkins(1, PAGE_SIZE, category);
            } else {
                data = cache.getSkins(1, PAGE_SIZE, category);
            }
        }

        return data;
    }

    /* Runs on the UI thread */
    @Override
    public void deliverResult(List<WebSkinItem> data) {
        // A result arriving after reset is released but still stored in mData.
        if (isReset()) {
            if (data != null) {
                onReleaseResources(data);
            }
        }
        // The previous list is released only after the new one has been delivered.
        List<WebSkinItem> oldApps = mData;
        mData = data;

        if (isStarted()) {
            super.deliverResult(data);
        }

        if (oldApps != null) {
            onReleaseResources(oldApps);
        }
    }

    /**
     * Handles a request to start the Loader.
     */
    @Override
    protected void onStartLoading() {
        // Stored data is delivered at once; a load is forced when the content changed or nothing
        // is stored yet.
        if (mData != null) {
            // Deliver any previously loaded data immediately.
            deliverResult(mData);
        }

        if (takeContentChanged() || mData == null) {
            forceLoad();
        }
    }

    /**
     * Handles a request to stop the Loader.
     */
    @Override
    protected void onStopLoading() {
        // Attempt to cancel the current load task if possible.
        cancelLoad();
    }

    /**
     * Handles a request to cancel a load.
     */
    @Override
    public void onCanceled(List<WebSkinItem> apps) {
        super.onCanceled(apps);
        onReleaseResources(apps);
    }

    /**
     * Handles a request to completely reset the Loader.
     */
    @Override
    protected void onReset() {
        super.onReset();
        // Ensure the loader is stopped
        onStopLoading();

        // Dropping mData makes the next start reload from scratch.
        if (mData != null) {
            onReleaseResources(mData);
            mData = null;
        }
    }

    /**
     * Helper function to take care of releasing resources associated with an
     * actively loaded data set.
     */
    protected void onReleaseResources(List<WebSkinItem> apps) {

    }
}
