/*
 * Binds a list to RecyclerView rows of several layouts. getItemViewType asks the
 * MultiItemTypeSupport for each item's type, and onCreateViewHolder inflates that type's layout
 * into a ViewHolder. onBindViewHolder then hands the holder and its item to the subclass's
 * convert. The adapter keeps a reference to the list it was given, so clearAndAddData changes the
 * caller's list too.
 */
package com.dramevo.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter whose rows take their layout from the view type that a
 * MultiItemTypeSupport gives each item.
 */
public abstract class MultiTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected List<T> mData;
    protected MultiItemTypeSupport<T> mMultiItemTypeSupport;
    protected OnMultiTypeClickListener<T> mOnMultiTypeClickListener;

    public MultiTypeAdapter(Context context, List<T> data, MultiItemTypeSupport<T> multiItemTypeSupport) {
        mContext = context;
        mData = data;
        mMultiItemTypeSupport = multiItemTypeSupport;
    }

    @Override
    public int getItemViewType(int position) {
        return mMultiItemTypeSupport.getItemViewType(position, mData.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = mMultiItemTypeSupport.getLayoutId(viewType);
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent keeps
        // the layout's own layout params.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, mData.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the count is 0 instead of an exception.
        return mData == null ? 0 : mData.size();
    }

    public abstract void convert(ViewHolder holder, T t);

    /** Replaces the whole list with the new data. */
    public void clearAndAddData(List<T> data) {
        // The held list is refilled in place, and a single notifyDataSetChanged then redraws every
        // row.
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnMultiTypeClickListener(OnMultiTypeClickListener<T> listener) {
        mOnMultiTypeClickListener = listener;
    }

    public interface OnMultiTypeClickListener<T> {
        void onMultiTypeClickListener(ViewHolder holder, int position, T t);
    }
}
