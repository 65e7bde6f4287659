/*
 * Caches the last result. deliverResult stores it, onStartLoading hands it back at once, and
 * onReset drops it. A load is forced when there is no cached result or when the content-changed
 * flag was set.
 */
package com.dramevo.base.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

/**
 * AsyncTaskLoader that keeps its last result: a restart delivers it at once and loads again only
 * when there is none yet or the content changed.
 */
public abstract class BaseAsyncTaskLoader<D> extends AsyncTaskLoader<D> {
    private D mData;

    public BaseAsyncTaskLoader(Context context) {
        super(context);
    }

    @Override
    public void deliverResult(D data) {
        // After reset the result is dropped and not cached.
        if (isReset()) {
            return;
        }
        mData = data;
        // While stopped, the result is only cached; the next onStartLoading delivers it.
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        if (mData != null) {
            deliverResult(mData);
        }
        // takeContentChanged also clears the flag, so a change reported while stopped causes
        // exactly one reload.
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
        // With the cache cleared, the next start loads afresh.
        mData = null;
    }
}
