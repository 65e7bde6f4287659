/*
 * Layout manager that runs the normal child layout inside a catch, so an index error during layout
 * is logged under the tag the caller supplied instead of propagating. Everything else behaves as
 * the stock vertical linear manager.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * LinearLayoutManager that survives the RecyclerView's "inconsistency detected" error, raised
 * when the adapter's data changes during a layout pass; the error is logged under the owner's
 * tag instead of ending the app.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {
    private final String tag;

    public WrapContentLinearLayoutManager(Context context, String tag) {
        super(context);
        this.tag = tag;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e(tag, "onLayoutChildren", e);
        }
    }
}
