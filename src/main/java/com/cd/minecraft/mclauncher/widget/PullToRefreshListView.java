/*
 * Runs pull-to-refresh as a small state machine driven by onTouchEvent. The header row is hidden
 * by a negative top padding equal to its measured height, and a downward drag from the top shrinks
 * that padding by half the finger's travel. The state goes from IDLE to PULL_TO_REFRESH while the
 * header is partly shown, to RELEASE_TO_REFRESH once it is fully shown, and to REFRESHING on lift;
 * the owner's onRefreshComplete returns it to IDLE. Events not consumed by a pull still reach
 * ListView.
 */
package com.cd.minecraft.mclauncher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;

/**
 * ListView with a hidden header row: pulling the list down from its top uncovers the header,
 * and letting go once it is fully shown starts a refresh. The owner ends it with
 * onRefreshComplete.
 */
public class PullToRefreshListView extends ListView {
    /**
     * The values of refreshState; only REFRESHING is seen from outside, through isRefreshing.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PULL_TO_REFRESH = 1;
    private static final int STATE_RELEASE_TO_REFRESH = 2;
    private static final int STATE_REFRESHING = 3;

    private LinearLayout headerView;
    private TextView headerText;
    private ProgressBar headerProgress;
    /**
     * Measured once in init; hiding and pulling are both worked out from it.
     */
    private int headerHeight;
    private int refreshState = STATE_IDLE;
    /**
     * Y of the touch where a pull began, or -1 when no pull is being tracked because the list was
     * not at its top.
     */
    private float downY = -1;
    private OnRefreshListener onRefreshListener;

    public PullToRefreshListView(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        headerView = new LinearLayout(context);
        headerView.setGravity(Gravity.CENTER);
        headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        headerProgress.setVisibility(View.GONE);
        headerText = new TextView(context);
        headerText.setPadding(padding, padding, padding, padding);
        headerText.setText(R.string.other_refresh);
        headerView.addView(headerProgress);
        headerView.addView(headerText);
        // Measured with unspecified specs before layout, so its natural height is known at once.
        headerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = headerView.getMeasuredHeight();
        // A negative padding equal to the height moves the header fully above the list's top edge.
        setHeaderTopPadding(-headerHeight);
        addHeaderView(headerView, null, false);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    /** Ends the refresh: the header is hidden again. */
    public void onRefreshComplete() {
        // May be called at any time; the touch handler also uses it to end a pull that was
        // released early.
        refreshState = STATE_IDLE;
        headerProgress.setVisibility(View.GONE);
        headerText.setText(R.string.other_refresh);
        setHeaderTopPadding(-headerHeight);
    }

    /**
     * PullAndLoadListView uses it to hold off loading more during a refresh.
     */
    protected boolean isRefreshing() {
        return refreshState == STATE_REFRESHING;
    }

    private void setHeaderTopPadding(int top) {
        headerView.setPadding(headerView.getPaddingLeft(), top, headerView.getPaddingRight(),
                headerView.getPaddingBottom());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A pull is tracked only if the first item, the header, is visible when the finger
                // goes down.
                downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves are ignored during a refresh, so the header stays at full size.
                if (refreshState == STATE_REFRESHING) {
                    break;
                }
                // A drag that started further down starts tracking at the moment the list reaches
                // its top.
                if (downY < 0 && getFirstVisiblePosition() == 0) {
                    downY = ev.getY();
                }
                if (downY >= 0) {
                    // Halved so the header follows the finger at half speed: with headerHeight 40,
                    // a 100 px drag gives pulled 50, top padding 10 and RELEASE_TO_REFRESH.
                    int pulled = (int) ((ev.getY() - downY) / 2);
                    if (pulled > 0 && getFirstVisiblePosition() == 0) {
                        setHeaderTopPadding(pulled - headerHeight);
                        refreshState = pulled >= headerHeight ? STATE_RELEASE_TO_REFRESH : STATE_PULL_TO_REFRESH;
                        headerText.setText(refreshState == STATE_RELEASE_TO_REFRESH
                                ? R.string.toReleaseRefresh : R.string.other_refresh);
                        // Keeps the list pinned at its top while the header grows; returning true
                        // stops ListView from also scrolling.
                        setSelection(0);
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clears the start point, so the next gesture must find the top again.
                downY = -1;
                if (refreshState == STATE_RELEASE_TO_REFRESH) {
                    refreshState = STATE_REFRESHING;
                    setHeaderTopPadding(0);
                    headerProgress.setVisibility(View.VISIBLE);
                    headerText.setText(R.string.other_refreshing);
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh();
                    }
                } else if (refreshState == STATE_PULL_TO_REFRESH) {
                    // Released before the header was fully shown, so it is hidden again with no
                    // refresh.
                    onRefreshComplete();
                }
                break;
            default:
                break;
        }
        // Events not consumed above still go to ListView for normal scrolling and clicks.
        return super.onTouchEvent(ev);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
