/*
 * Base class for the list adapters here. It holds the context, the backing list and the row
 * layout. getView gets a row holder from ViewHolder2 and then calls the subclass's convert with
 * the item at that position. Subclasses change mData directly and then call notifyDataSetChanged.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView/GridView adapter over a list with one row layout; subclasses fill each row in convert.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mData;
    protected int mLayoutId;

    public BaseListAdapter(Context context, List<T> data, int layoutId) {
        mContext = context;
        // Only the reference is stored, so changes made through the caller's list appear after
        // notifyDataSetChanged.
        mData = data;
        mLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getItem has no such guard.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when rows above it are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder = ViewHolder2.get(mContext, convertView, parent, mLayoutId, position);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder2 holder, T item);
}
