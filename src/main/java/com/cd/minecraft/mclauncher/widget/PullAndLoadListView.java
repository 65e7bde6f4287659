/*
 * Adds load-more paging on top of the pull-to-refresh list. It listens to its own scrolling, and
 * when the last item comes into view it shows a progress footer and calls the listener once. The
 * loadingMore flag blocks further calls until onLoadMoreComplete clears it, and no load starts
 * while a refresh is running.
 */
package com.cd.minecraft.mclauncher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;

/**
 * PullToRefreshListView that also asks for more rows when the list is scrolled to its last row,
 * showing a loading footer until the owner calls onLoadMoreComplete.
 */
public class PullAndLoadListView extends PullToRefreshListView implements AbsListView.OnScrollListener {
    private LinearLayout footerView;
    private boolean loadingMore;
    private OnLoadMoreListener onLoadMoreListener;

    public PullAndLoadListView(Context context) {
        super(context);
        init(context);
    }

    public PullAndLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullAndLoadListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // 12dp converted to pixels: for example, 24 px at density 2.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        footerView = new LinearLayout(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        TextView footerText = new TextView(context);
        footerText.setPadding(padding, padding, padding, padding);
        footerText.setText(R.string.other_loading);
        footerView.addView(footerText);
        footerView.setVisibility(View.GONE);
        // Added as a footer that cannot be selected. It stays in the list even while hidden, so
        // getFooterViewsCount counts it.
        addFooterView(footerView, null, false);
        // Registered through super, so this view is its own scroll listener; another
        // setOnScrollListener call would replace it.
        super.setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    /** Ends the load: the footer is hidden and the next scroll to the end may load again. */
    public void onLoadMoreComplete() {
        loadingMore = false;
        footerView.setVisibility(View.GONE);
    }

    /**
     * Empty: loading is driven only from onScroll.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Counts only data rows: for example, 22 items with one header and one footer leave 20
        // rows. 0 rows means there is nothing to page past.
        int rows = totalItemCount - getHeaderViewsCount() - getFooterViewsCount();
        // A list that fits on the screen was not scrolled to its end.
        if (onLoadMoreListener == null || loadingMore || isRefreshing() || rows <= 0
                || visibleItemCount == totalItemCount) {
            return;
        }
        // True once the last item, the footer, is on screen: with firstVisibleItem 15 and
        // visibleItemCount 7 out of 22, the sum reaches 22.
        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
            // Set before the listener is called, so scroll events fired during onLoadMore cannot
            // start a second load.
            loadingMore = true;
            footerView.setVisibility(View.VISIBLE);
            onLoadMoreListener.onLoadMore();
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
