/*
 * Maps each item to a view type, and each view type to the layout that MultiTypeAdapter inflates
 * for it.
 */
package com.dramevo.base.adapter;

/**
 * Tells a MultiTypeAdapter the view type of each item and the layout of each view type.
 */
public interface MultiItemTypeSupport<T> {
    int getLayoutId(int itemType);

    int getItemViewType(int position, T t);
}
