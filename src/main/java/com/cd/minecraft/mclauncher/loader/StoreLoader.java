/*
 * Shared base for the catalogue loaders: it adds only the common first-page size to
 * BaseAsyncTaskLoader and leaves loadInBackground to the subclasses.
 */
package com.cd.minecraft.mclauncher.loader;

import android.content.Context;

import com.dramevo.base.loader.BaseAsyncTaskLoader;

/**
 * A loader of the launcher store's first page of a catalogue (skins, scripts, servers...): it
 * keeps its result and loads again only when started without one or when told of a change.
 */
abstract class StoreLoader<D> extends BaseAsyncTaskLoader<D> {

    /** Rows in the first page, as in the list's paging tasks. */
    static final int PAGE_SIZE = 10;

    /**
     * Package-private, so only loaders in this package extend it.
     */
    StoreLoader(Context context) {
        super(context);
    }
}
