/*
 * Generic RecyclerView adapter: every row is inflated from one layout, and onBindViewHolder hands
 * the item at that position to the subclass's convert. The list is kept by reference, not copied,
 * so removeData changes the caller's list and tells RecyclerView which position went.
 */
package com.dramevo.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over a list, with one item layout; subclasses fill each row in convert.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected List<T> mData;
    protected int mLayoutId;
    /**
     * Stored for subclasses to use from convert; this class never calls it.
     */
    protected OnClickListener<T> mOnClickListener;

    public BaseAdapter(Context context, List<T> data, int layoutId) {
        mContext = context;
        mData = data;
        mLayoutId = layoutId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so RecyclerView adds the view itself while the
        // parent's layout params still apply.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, mData.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mData == null ? 0 : mData.size();
    }

    public abstract void convert(ViewHolder holder, T t);

    public void removeData(T t) {
        // indexOf uses equals, so the first equal item is removed and an item that is not found is
        // ignored. For example, removing b from [a, b, c] removes position 1 and notifies position
        // 1.
        int position = mData.indexOf(t);
        if (position >= 0) {
            mData.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void setOnClickListener(OnClickListener<T> listener) {
        mOnClickListener = listener;
    }

    public interface OnClickListener<T> {
        void onClickListener(ViewHolder holder, T t);
    }
}
