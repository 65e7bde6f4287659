/*
 * Passes each scroll change, after the superclass has handled it, to the one listener set by
 * setScrollListener, if there is one.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports each scroll position together with its scroll range (-1 when the
 * content does not scroll).
 */
public class MyScrollView extends ScrollView {
    private OnScrollListener scrollListener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // The range is the first child's height minus the view's height. A 1500 px child in a
            // 1000 px view gives 500; an empty view, or a child no taller than the view, gives -1.
            int range = getChildCount() == 0 ? 0 : getChildAt(0).getHeight() - getHeight();
            scrollListener.onScroll(t, range > 0 ? range : -1);
        }
    }

    public interface OnScrollListener {
        void onScroll(int scrollY, float maxY);
    }
}
