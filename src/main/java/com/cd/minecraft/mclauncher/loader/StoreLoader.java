package com.cd.minecraft.mclauncher.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

/**
 * A loader of the launcher store's first page of a catalogue (skins, scripts, servers...): it
 * keeps its result and loads again only when started without one or when told of a change.
 */
abstract class StoreLoader<D> extends AsyncTaskLoader<D> {

    /** Rows in the first page, as in the list's paging tasks. */
    static final int PAGE_SIZE = 10;

    private D mData;

    StoreLoader(Context context) {
        super(context);
    }

    @Override
    public void deliverResult(D data) {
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
