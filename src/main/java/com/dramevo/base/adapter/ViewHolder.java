/*
 * Row holder that finds each child view with findViewById on the first request and caches it, so
 * later binds of a recycled row skip the lookup.
 */
package com.dramevo.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * RecyclerView holder that finds its child views by id once and keeps them.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    /**
     * Keyed by view id; SparseArray avoids boxing the int keys.
     */
    private final SparseArray<View> mViews = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view class fails with ClassCastException
        // at the caller's assignment.
        return (V) view;
    }
}
