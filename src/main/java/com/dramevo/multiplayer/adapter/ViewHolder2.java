/*
 * Inflates a row layout once and stores itself as the row's tag, so a recycled view gives back the
 * same holder with its cached child views. get creates or reuses a holder and updates its
 * position; getView finds a child by id once and then reads it from the cache.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Row holder of a BaseListAdapter: inflates the row once, keeps it as the convert view's tag and
 * caches the child views found by id.
 */
public class ViewHolder2 {
    /**
     * Keyed by view id; an id missing from the layout stores null, so findViewById runs again on
     * each later lookup.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    private int mPosition;

    private ViewHolder2(Context context, ViewGroup parent, int layoutId, int position) {
        mPosition = position;
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get finds this holder again when the list passes the view back for
        // recycling.
        mConvertView.setTag(this);
    }

    public static ViewHolder2 get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder2(context, parent, layoutId, position);
        }
        // A recycled view must come from this class with the same layout id, or the cast fails or
        // the cached views belong to a different layout.
        ViewHolder2 holder = (ViewHolder2) convertView.getTag();
        // Only the position changes on reuse; the cached views stay, and convert must reset every
        // view state it depends on.
        holder.mPosition = position;
        return holder;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getPosition() {
        return mPosition;
    }
}
