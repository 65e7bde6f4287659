/*
 * Stand-in for the pull-to-refresh library's com.handmark.pulltorefresh.library.PullToRefreshBase
 * (not served): a vertical layout around a refreshable view. Pulling the view down from its top by
 * more than a threshold and letting go starts a refresh, which the OnRefreshListener hears; the
 * owner ends it with onRefreshComplete().
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * The library sets its release point from the height of its loading header. This stub uses a
     * fixed 64 dp, scaled by the screen density in onTouchEvent.
     */
    private static final float PULL_THRESHOLD_DP = 64;

    private final T refreshableView;
    private final int touchSlop;
    private OnRefreshListener<T> onRefreshListener;
    private boolean refreshing;
    private boolean pulling;
    private float downY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its top, so a pull may start. */
    protected abstract boolean isReadyForPull();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing() {
        if (refreshing)
            return;
        refreshing = true;
        if (onRefreshListener != null)
            onRefreshListener.onRefresh(this);
    }

    public void onRefreshComplete() {
        refreshing = false;
        refreshableView.setTranslationY(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (refreshing)
            return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!pulling && event.getY() - downY > touchSlop && isReadyForPull())
                    pulling = true;
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pulling)
            return super.onTouchEvent(event);
        float pulled = Math.max(0, event.getY() - downY);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                refreshableView.setTranslationY(pulled / 2);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                // Unlike the library, which keeps a loading header open while it refreshes, this
                // stub snaps the view back at once on release, and nothing shows that a refresh is
                // running.
                refreshableView.setTranslationY(0);
                if (event.getActionMasked() == MotionEvent.ACTION_UP && pulled / 2 > PULL_THRESHOLD_DP * getResources().getDisplayMetrics().density)
                    setRefreshing();
                return true;
        }
        return true;
    }
}
