package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.dramevo.multiplayer.data.sqlite.WebPluginsItem;
import com.dramevo.multiplayer.util.FriendCache;
import com.dramevo.multiplayer.webapi.ConfigApi;

import java.util.List;

/**
 * Loader for one page of plugins from the local cache, filling the cache from the network first
 * when it is empty or a refresh was asked for.
 */
public class LoadPlugins extends AsyncTaskLoader<List<WebPluginsItem>> {

    static final int PAGE_SIZE = 20;
    private List<WebPluginsItem> mData;
    private Context mContext;
    private String category;
    private int mTabType;
    private boolean autoRefresh = false;

    public LoadPlugins(Context context, int tabType, String category, boolean autoRefresh) {
        super(context);
        this.mContext = context;
        this.category = category;
        this.mTabType = tabType;
        this.autoRefresh = autoRefresh;
    }

    @Override
    public List<WebPluginsItem> loadInBackground() {
        final FriendCache cache = FriendCache.getInstance();
        // A refresh always hits the network; otherwise the network is only used while the cache
        // holds no plugins.
        if (cache.getPluginCount() == 0 || autoRefresh) {
            List<WebPluginsItem> skinItems = ConfigApi.getPluginList(mContext, true);
            if (skinItems != null) {
                // The cache is cleared only after a non-null list arrives, so a failed refresh
                // leaves the old plugins in place.
                if (autoRefresh) {
                    cache.clearPlugins();
                }
                for (WebPluginsItem _skin : skinItems) {
                    cache.savePlugin(_skin);
                }
            }
        }

        List<WebPluginsItem> data = null;
        // Tab 1 reads featured plugins; tab 0 and any other value read all plugins. A non-null
        // category narrows either query.
        if (category == null) {
            if (mTabType == 0) {
                // Only the first page of PAGE_SIZE (20) items is loaded here.
                data = cache.getPlugins(1, PAGE_SIZE);
            } else if (mTabType == 1) {
                data = cache.getFeaturedPlugins(1, PAGE_SIZE);
            } else {
                data = cache.getPlugins(1, PAGE_SIZE);
            }
        } else {
            if (mTabType == 0) {
                data = cache.getPlugins(1, PAGE_SIZE, category);
            } else if (mTabType == 1) {
                data = cache.getFeaturedPlugins(1, PAGE_SIZE, category);
            } else {
                data = cache.getPlugins(1, PAGE_SIZE, category);
            }
        }

        return data;
    }

    /* Runs on the UI thread */
    @Override
    public void deliverResult(List<WebPluginsItem> data) {
        // After a reset the result is still stored in mData below; only the release hook runs
        // early.
        if (isReset()) {
            // An async query came in while the loader is stopped
            if (data != null) {
                onReleaseResources(data);
            }
        }
        // The old list is kept until the new one is delivered, so it is released only once nothing
        // uses it.
        List<WebPluginsItem> oldApps = mData;
        mData = data;

        if (isStarted()) {
            // If the Loader is currently started, we can immediately
            // deliver its results.
            super.deliverResult(data);
        }

        // At this point we can release the resources associated with
        // 'oldApps' if needed; now that the new result is delivered we
        // know that it is no longer in use.
        if (oldApps != null) {
            onReleaseResources(oldApps);
        }
    }

    /**
     * Handles a request to start the Loader.
     */
    @Override
    protected void onStartLoading() {
        // Cached data is handed over at once, and a reload still follows if content changed.
        if (mData != null) {
            // Deliver any previously loaded data immediately.
            deliverResult(mData);
        }

        if (takeContentChanged() || mData == null) {
            // When the observer detects a change, it should call onContentChanged()
            // on the Loader, which will cause the next call to takeContentChanged()
            // to return true. If this is ever the case (or if the current data is
            // null), we force a new load.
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
    public void onCanceled(List<WebPluginsItem> apps) {
        super.onCanceled(apps);

        // At this point we can release the resources associated with 'apps'
        // if needed.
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

        // At this point we can release the resources associated with 'apps'
        // if needed.
        if (mData != null) {
            // Clearing mData makes the next start force a fresh load.
            onReleaseResources(mData);
            mData = null;
        }
    }

    /**
     * Helper function to take care of releasing resources associated with an
     * actively loaded data set.
     */
    protected void onReleaseResources(List<WebPluginsItem> apps) {
        // For a simple List<> there is nothing to do. For something
        // like a Cursor, we would close it here.
    }
}
