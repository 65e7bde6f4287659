/*
 * SwipeRefreshLayout that adds load-more at the bottom of its first child ListView.
 * dispatchTouchEvent records where the finger went down and where it last moved, and after the
 * first layout the list is found and its scroll events are watched. When the last row is visible,
 * no load is running and the finger moved up by at least pullHeight pixels, loadData adds the
 * footer and calls onLoad. This can be set off by a finger lift or by a scroll callback. The
 * caller ends a load with setLoading(false), which removes the footer and clears the recorded
 * positions.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;

public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {
    private LoadListener mOnLoadListener;
    private ListView mListView;
    private View mListViewFooter;
    /**
     * Stops onLoad from being called again while a load is still running.
     */
    private boolean isLoading = false;

    private int mTouchSlop;

    /**
     * Compared with the difference between raw screen Y values, so it is in pixels, not dp.
     */
    private int pullHeight = 100;

    private Context mContext;

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Inflated once with no parent, then added to and removed from the list as loads begin and
        // end.
        mListViewFooter = LayoutInflater.from(context).inflate(R.layout.listview_footer, null, false);
    }

    private int mLastY;
    private int mYDown;

    public RefreshLayout(Context context) {
        this(context, null);
        this.mContext = context;
    }

    private boolean canLoad() {
        // All three conditions must be true; the checks stop at the first one that is false.
        return isBottom() && !isLoading && isPullUp();
    }

    /**
     * 功能：取第一个子ListView，并监听其滚动事件
     */
    private void getListView() {
        int childs = getChildCount();
        // Only child index 0 is checked. If that child is not a ListView, mListView stays null and
        // canLoad never becomes true.
        if(childs > 0) {
            View childView = getChildAt(0);
            if(childView instanceof ListView) {
                mListView = (ListView)childView;
                // This replaces any scroll listener the list already had.
                mListView.setOnScrollListener(this);
            }
        }
    }

    private boolean isBottom() {
        // Example: 20 items with the last visible position at 19 gives true. An empty adapter also
        // gives true, because count 0 and no visible rows make both sides -1.
        return mListView != null && mListView.getAdapter() != null &&
                mListView.getLastVisiblePosition() == (mListView.getAdapter().getCount() - 1);
    }

    private boolean isPullUp() {
        // Example: the finger goes down at y 800 and last moves at 650, so 150 ≥ 100 and this
        // counts as a pull-up. A mLastY of 0 means no move has been recorded since the last reset.
        return (mYDown - mLastY)>= pullHeight && mLastY != 0;
    }

    private void loadData() {
        if (mOnLoadListener != null) {
            // Loading is switched on before onLoad, so the scroll callbacks that onLoad sets off
            // cannot start a second load.
            setLoading(true);
            mOnLoadListener.onLoad();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch(ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are used, so the values do not depend on where this layout sits
                // on the screen.
                mYDown = (int)ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                mLastY = (int)ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                if(canLoad()){
                    loadData();
                }
                break;
        }
        // Touches are only recorded here; every event still goes to SwipeRefreshLayout, so
        // pull-to-refresh keeps working.
        return super.dispatchTouchEvent(ev);
    }

    public View getListViewFooter(){
        return mListViewFooter;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The list is looked up after layout, once children exist, and the lookup is retried until
        // a ListView is found.
        if(mListView == null) {
            getListView();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // The finger positions are kept until setLoading(false), so a fling that reaches the last
        // row after the finger lifts can still start a load.
        if(canLoad()) {
            loadData();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
        if(isLoading) {
            // This needs mListView to have been found by onLayout already; the remove branch
            // checks for null, but this branch does not.
            mListView.addFooterView(mListViewFooter);
        } else {
            if(mListView != null && mListView.getFooterViewsCount() != 0 && mListViewFooter != null) {
                mListView.removeFooterView(mListViewFooter);
            }
            // The reset means the next load needs a new upward drag, because isPullUp is false
            // while mLastY is 0.
            mLastY = mYDown = 0;
        }

    }

    public void setOnLoadListener(LoadListener loadListener) {
        mOnLoadListener = loadListener;
    }

    /**
     * The value is in pixels, the same unit isPullUp uses for its comparison.
     */
    public void setPullHeight(int h){
        this.pullHeight = h;
    }

    public void setLoadText(boolean isLoadMore){
        // Changes the footer text to one of two strings; mContext is set by both constructors.
        if(isLoadMore) {
            ((TextView) mListViewFooter.findViewById(R.id.pull_to_refresh_loadmore_text))
                    .setText(mContext.getString(R.string.other_loadMore));
        }else{
            ((TextView) mListViewFooter.findViewById(R.id.pull_to_refresh_loadmore_text)).setText(mContext.getString(R.string.other_notLoadMore));
        }
    }

    public void setLoadNextText(){
        ((TextView)mListViewFooter.findViewById(R.id.pull_to_refresh_loadmore_text)).setText(mContext.getString(R.string.inABatch));
    }

    public interface LoadListener {
        void onLoad();
    }
}
