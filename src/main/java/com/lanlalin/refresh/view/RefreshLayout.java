/*
 * Ties touch gestures, a status machine and one offset, mTargetOffset, to child positions computed
 * in onLayout. While a pull is in progress, touch moves change the offset and flip the status
 * between swiping and release by comparing it with the trigger distance. On release, scrollTo
 * animates either to the trigger or back to zero. When an animation started with start set ends
 * without being cancelled, onArrived turns the status into refreshing or loading-more and calls
 * the listener. setRefreshing and setLoadingMore enter the same path from code, or end it by
 * returning to STATUS_DEFAULT and scrolling back after a delay.
 */
package com.lanlalin.refresh.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.res.ResourceIds;
import ui.refresh.listener.OnLoadMoreListener;
import ui.refresh.listener.OnRefreshListener;

/**
 * Layout around one scrolling child (id swipe_target). Pulling the child down past the header's
 * height and letting go starts a refresh; pulling it up past the footer's height at its end
 * starts a load-more. The listener is called once the header or footer has moved into place;
 * the owner ends the state with setRefreshing(false) / setLoadingMore(false).
 */
public class RefreshLayout extends ViewGroup {
    /** Header drawn with the target, both moving down. */
    private static final int STYLE_CLASSIC = 0;
    /** Header drawn over the target, which stays. */
    private static final int STYLE_ABOVE = 1;
    /** Header fixed behind the target, which moves down and uncovers it. */
    private static final int STYLE_BLEW = 2;
    /** Header moving at half the target's speed. */
    private static final int STYLE_SCALE = 3;

    /**
     * The sign gives the direction: negative statuses belong to refresh, positive ones to
     * load-more, and 0 is idle. Only STATUS_DEFAULT lets a touch be intercepted or lets
     * setRefreshing(true) and setLoadingMore(true) start.
     */
    private static final int STATUS_DEFAULT = 0;
    private static final int STATUS_SWIPING_TO_REFRESH = -1;
    private static final int STATUS_RELEASE_TO_REFRESH = -2;
    private static final int STATUS_REFRESHING = -3;
    private static final int STATUS_SWIPING_TO_LOAD_MORE = 1;
    private static final int STATUS_RELEASE_TO_LOAD_MORE = 2;
    private static final int STATUS_LOADING_MORE = 3;

    /**
     * Action of the broadcast that onLayout sends when there is no swipe_target child.
     */
    private static final String ACTION_LAYOUT_ERROR = "com.lanlalin.refresh.RefreshLayout";

    /**
     * Found by id in onFinishInflate or replaced by the setters; a null header or footer turns off
     * that direction.
     */
    private View mHeaderView;
    private View mTargetView;
    private View mFooterView;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private int mStatus = STATUS_DEFAULT;
    private int mStyle = STYLE_CLASSIC;
    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    /**
     * Share of finger travel applied to the offset: at 0.5 a 40 px drag moves the target 20 px.
     */
    private float mDragRatio = 0.5f;
    /**
     * 0, the default, means use the header's or footer's measured height; see refreshTrigger and
     * loadMoreTrigger.
     */
    private int mRefreshTriggerOffset;
    private int mLoadMoreTriggerOffset;
    /**
     * Caps on how far a drag can pull; 0 means no cap.
     */
    private int mRefreshFinalDragOffset;
    private int mLoadMoreFinalDragOffset;
    /**
     * Durations in milliseconds, used by scrollTo for animations and by postDelayed for the pause
     * after completion; each one can be overridden by an XML attribute.
     */
    private int mReleaseToRefreshingDuration = 200;
    private int mRefreshCompleteDelayDuration = 300;
    private int mRefreshCompleteToDefaultDuration = 500;
    private int mSwipingToRefreshToDefaultDuration = 200;
    private int mDefaultToRefreshingDuration = 500;
    private int mReleaseToLoadingMoreDuration = 200;
    private int mLoadMoreCompleteDelayDuration = 300;
    private int mLoadMoreCompleteToDefaultDuration = 300;
    private int mSwipingToLoadMoreToDefaultDuration = 200;
    private int mDefaultToLoadingMoreDuration = 300;

    /** Distance the target is moved: positive while refreshing, negative while loading more. */
    private int mTargetOffset;
    /**
     * mDownY is where the gesture began and is measured against the touch slop; mLastY is the last
     * position used, so each move adds only its own step.
     */
    private float mDownY;
    private float mLastY;
    private final int mTouchSlop;
    /**
     * The single running offset animation; each new scrollTo cancels it.
     */
    private ValueAnimator mAnimator;
    /**
     * Shown in the footer once a load-more ends; null falls back to the load-done string.
     */
    private String mNotMoreText;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A finger must move this far before a drag counts as a pull, so taps and small jitters
        // still reach the child.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.RefreshLayout);
        mRefreshEnabled = a.getBoolean(ResourceIds.Styleable.RefreshLayout_refresh_enabled, true);
        mLoadMoreEnabled = a.getBoolean(ResourceIds.Styleable.RefreshLayout_load_more_enabled, true);
        // Anything but a STYLE_ value is laid out like STYLE_CLASSIC.
        mStyle = a.getInt(ResourceIds.Styleable.RefreshLayout_swipe_style, STYLE_CLASSIC);
        mDragRatio = a.getFloat(ResourceIds.Styleable.RefreshLayout_drag_ratio, mDragRatio);
        mRefreshTriggerOffset = a.getDimensionPixelOffset(ResourceIds.Styleable.RefreshLayout_refresh_trigger_offset, 0);
        mLoadMoreTriggerOffset = a.getDimensionPixelOffset(ResourceIds.Styleable.RefreshLayout_load_more_trigger_offset, 0);
        mRefreshFinalDragOffset = a.getDimensionPixelOffset(ResourceIds.Styleable.RefreshLayout_refresh_final_drag_offset, 0);
        mLoadMoreFinalDragOffset = a.getDimensionPixelOffset(ResourceIds.Styleable.RefreshLayout_load_more_final_drag_offset, 0);
        mSwipingToRefreshToDefaultDuration = a.getInt(ResourceIds.Styleable.RefreshLayout_swiping_to_refresh_to_default_scrolling_duration, mSwipingToRefreshToDefaultDuration);
        mReleaseToRefreshingDuration = a.getInt(ResourceIds.Styleable.RefreshLayout_release_to_refreshing_scrolling_duration, mReleaseToRefreshingDuration);
        mRefreshCompleteDelayDuration = a.getInt(ResourceIds.Styleable.RefreshLayout_refresh_complete_delay_duration, mRefreshCompleteDelayDuration);
        mRefreshCompleteToDefaultDuration = a.getInt(ResourceIds.Styleable.RefreshLayout_refresh_complete_to_default_scrolling_duration, mRefreshCompleteToDefaultDuration);
        mDefaultToRefreshingDuration = a.getInt(ResourceIds.Styleable.RefreshLayout_default_to_refreshing_scrolling_duration, mDefaultToRefreshingDuration);
        mSwipingToLoadMoreToDefaultDuration = a.getInt(ResourceIds.Styleable.RefreshLayout_swiping_to_load_more_to_default_scrolling_duration, mSwipingToLoadMoreToDefaultDuration);
        mReleaseToLoadingMoreDuration = a.getInt(ResourceIds.Styleable.RefreshLayout_release_to_loading_more_scrolling_duration, mReleaseToLoadingMoreDuration);
        mLoadMoreCompleteDelayDuration = a.getInt(ResourceIds.Styleable.RefreshLayout_load_more_complete_delay_duration, mLoadMoreCompleteDelayDuration);
        mLoadMoreCompleteToDefaultDuration = a.getInt(ResourceIds.Styleable.RefreshLayout_load_more_complete_to_default_scrolling_duration, mLoadMoreCompleteToDefaultDuration);
        mDefaultToLoadingMoreDuration = a.getInt(ResourceIds.Styleable.RefreshLayout_default_to_loading_more_scrolling_duration, mDefaultToLoadingMoreDuration);
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are found by id, not by position, so their XML order doesn't matter.
        mTargetView = findViewById(ResourceIds.IdRes.swipe_target);
        mHeaderView = findViewById(ResourceIds.IdRes.swipe_refresh_header);
        mFooterView = findViewById(ResourceIds.IdRes.swipe_load_more_footer);
        if (mHeaderView != null) {
            // Drawn last so the header covers the target where they overlap; STYLE_BLEW reverses
            // this in onLayout.
            mHeaderView.bringToFront();
        }
    }

    /**
     * Passing the current header again does nothing; otherwise the old header is removed and the
     * new one is added as the last child.
     */
    public void setRefreshHeaderView(View view) {
        if (mHeaderView != null && mHeaderView != view) {
            removeView(mHeaderView);
        }
        if (mHeaderView != view) {
            mHeaderView = view;
            addView(view);
        }
    }

    public void setLoadMoreFooterView(View view) {
        if (mFooterView != null && mFooterView != view) {
            removeView(mFooterView);
        }
        if (mFooterView != view) {
            mFooterView = view;
            addView(view);
        }
    }

    /**
     * Takes effect on the next layout pass.
     */
    public void setSwipeStyle(int style) {
        mStyle = style;
        requestLayout();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /** Text the footer shows once the list has nothing more to load. */
    public void setNotMoreText(String text) {
        // Written to the footer right away and kept for when a load-more ends.
        mNotMoreText = text;
        setFooterText(text);
    }

    /**
     * true: moves the header into view and then calls the refresh listener; false: ends the
     * refresh and moves the header away.
     */
    public void setRefreshing(boolean refreshing) {
        if (!mRefreshEnabled || mHeaderView == null) {
            return;
        }
        if (refreshing) {
            // A start request is dropped while anything else is in progress.
            if (mStatus == STATUS_DEFAULT) {
                mStatus = STATUS_SWIPING_TO_REFRESH;
                scrollTo(refreshTrigger(), mDefaultToRefreshingDuration, true);
            }
        } else if (mStatus == STATUS_REFRESHING) {
            // The status returns to default at once, so touches work during the pause; the delayed
            // scroll checks again, so a pull or refresh started during the pause keeps its
            // position.
            headerAnimation(false);
            mStatus = STATUS_DEFAULT;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mStatus == STATUS_DEFAULT) {
                        scrollTo(0, mRefreshCompleteToDefaultDuration, false);
                    }
                }
            }, mRefreshCompleteDelayDuration);
        }
    }

    /**
     * true: moves the footer into view and then calls the load-more listener; false: ends the
     * load and moves the footer away.
     */
    public void setLoadingMore(boolean loadingMore) {
        if (!mLoadMoreEnabled || mFooterView == null) {
            return;
        }
        if (loadingMore) {
            if (mStatus == STATUS_DEFAULT) {
                mStatus = STATUS_SWIPING_TO_LOAD_MORE;
                // A negative target moves the content up to uncover the footer.
                scrollTo(-loadMoreTrigger(), mDefaultToLoadingMoreDuration, true);
            }
        } else if (mStatus == STATUS_LOADING_MORE) {
            // During the pause before the footer scrolls away, it shows the not-more text when one
            // was set, or else the load-done string.
            setFooterText(mNotMoreText != null ? mNotMoreText : getContext().getString(ResourceIds.StringRes.other_load_done));
            mStatus = STATUS_DEFAULT;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mStatus == STATUS_DEFAULT) {
                        scrollTo(0, mLoadMoreCompleteToDefaultDuration, false);
                    }
                }
            }, mLoadMoreCompleteDelayDuration);
        }
    }

    /**
     * With the attribute left at 0 and a header 150 px tall this gives 150; an attribute of 100
     * gives 100 whatever the header's height.
     */
    private int refreshTrigger() {
        return mRefreshTriggerOffset > 0 ? mRefreshTriggerOffset : mHeaderView.getMeasuredHeight();
    }

    private int loadMoreTrigger() {
        return mLoadMoreTriggerOffset > 0 ? mLoadMoreTriggerOffset : mFooterView.getMeasuredHeight();
    }

    /**
     * Animates the offset to target; with start set, the refresh or load-more begins when it
     * arrives.
     */
    private void scrollTo(int target, int duration, final boolean start) {
        // Cancelling fires the old animation's cancel callback first, so its end callback skips
        // onArrived and only the newest animation can start a refresh or load.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mTargetOffset, target);
        // Negative durations are clamped to 0, because ValueAnimator rejects them.
        mAnimator.setDuration(Math.max(duration, 0));
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame moves the offset and relayouts, the same path a drag takes.
                setTargetOffset((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // Held per animation, so cancelling one never affects the next.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A cancelled animation still receives onAnimationEnd, which is why the flag
                // exists.
                if (start && !cancelled) {
                    onArrived();
                }
            }
        });
        mAnimator.start();
    }

    /**
     * Acts only while the status is still swiping or release; any other status makes arrival a
     * no-op.
     */
    private void onArrived() {
        if (mStatus == STATUS_SWIPING_TO_REFRESH || mStatus == STATUS_RELEASE_TO_REFRESH) {
            mStatus = STATUS_REFRESHING;
            headerAnimation(true);
            if (mRefreshListener != null) {
                mRefreshListener.onRefresh();
            }
        } else if (mStatus == STATUS_SWIPING_TO_LOAD_MORE || mStatus == STATUS_RELEASE_TO_LOAD_MORE) {
            mStatus = STATUS_LOADING_MORE;
            // The footer shows the loading string while the listener works.
            setFooterText(getContext().getString(ResourceIds.StringRes.other_loading));
            if (mLoadMoreListener != null) {
                mLoadMoreListener.onLoadMore();
            }
        }
    }

    /**
     * Moving the offset only changes where onLayout puts children, so a new layout pass is
     * requested instead of any scrolling.
     */
    private void setTargetOffset(int offset) {
        mTargetOffset = offset;
        requestLayout();
        invalidate();
    }

    private void headerAnimation(boolean run) {
        if (mHeaderView == null) {
            return;
        }
        // The header animates only if it has an ImageView with id ivRefresh holding an
        // AnimationDrawable; otherwise it stays still.
        View image = mHeaderView.findViewById(ResourceIds.IdRes.ivRefresh);
        if (image instanceof ImageView) {
            Drawable drawable = ((ImageView) image).getDrawable();
            if (drawable instanceof AnimationDrawable) {
                if (run) {
                    ((AnimationDrawable) drawable).start();
                } else {
                    ((AnimationDrawable) drawable).stop();
                }
            }
        }
    }

    private void setFooterText(String text) {
        // Does nothing without a footer or text; the text goes to a TextView with id tvLoadMore.
        if (mFooterView == null || text == null) {
            return;
        }
        View view = mFooterView.findViewById(ResourceIds.IdRes.tvLoadMore);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super sizes this layout from the specs; each child is then measured against the same
        // specs less padding and its margins, which needs the MarginLayoutParams ensured below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            measureChildWithMargins(mHeaderView, widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
        if (mTargetView != null) {
            measureChildWithMargins(mTargetView, widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
        if (mFooterView != null) {
            measureChildWithMargins(mFooterView, widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mTargetView == null) {
            // Without its content the layout has nothing to lay out; the app counts the error.
            getContext().sendBroadcast(new Intent(ACTION_LAYOUT_ERROR).setPackage(getContext().getPackageName()));
            return;
        }
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int height = getMeasuredHeight();

        // For a 120 px header at offset 60: classic puts its top at top-60, sliding down with the
        // target; scale puts it at top-60+30 = top-30; blew keeps it at top, behind the target.
        // The offset is clamped at 0, so a load-more keeps the header hidden.
        if (mHeaderView != null) {
            int headerHeight = mHeaderView.getMeasuredHeight();
            int headerTop;
            int offset = Math.max(mTargetOffset, 0);
            switch (mStyle) {
                case STYLE_BLEW:
                    headerTop = top;
                    break;
                case STYLE_SCALE:
                    headerTop = top - headerHeight / 2 + offset / 2;
                    break;
                default:
                    headerTop = top - headerHeight + offset;
                    break;
            }
            mHeaderView.layout(left, headerTop, left + mHeaderView.getMeasuredWidth(), headerTop + headerHeight);
        }

        // STYLE_ABOVE ignores a positive offset, so the target stays still while refreshing but
        // still moves up for a load-more.
        int targetTop = top + (mStyle == STYLE_ABOVE ? Math.min(mTargetOffset, 0) : mTargetOffset);
        mTargetView.layout(left, targetTop, left + mTargetView.getMeasuredWidth(),
                targetTop + mTargetView.getMeasuredHeight());

        if (mFooterView != null) {
            int footerHeight = mFooterView.getMeasuredHeight();
            // The footer starts just below the bottom padding edge and rises with a negative
            // offset: at -100 its top sits 100 px above that edge.
            int footerTop = height - getPaddingBottom() + Math.min(mTargetOffset, 0);
            mFooterView.layout(left, footerTop, left + mFooterView.getMeasuredWidth(), footerTop + footerHeight);
        }
        if (mStyle == STYLE_BLEW && mHeaderView != null) {
            // In STYLE_BLEW the target is brought on top so it covers the fixed header until it
            // moves down; this runs on every layout.
            mTargetView.bringToFront();
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // measureChildWithMargins needs MarginLayoutParams, so only those are accepted and the
        // generators below create them.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Children without params fill the width and wrap their height.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    private boolean canPullDown() {
        // A pull down is allowed only when the target is already at its top and can't scroll
        // further up.
        return mRefreshEnabled && mHeaderView != null && !mTargetView.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return mLoadMoreEnabled && mFooterView != null && !mTargetView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While a pull, refresh or load-more is active, this returns false without intercepting.
        if (mTargetView == null || mStatus != STATUS_DEFAULT) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true takes the rest of the gesture away from the child.
                return startSwipe(ev.getY());
            default:
                break;
        }
        return false;
    }

    /** Starts a pull once the finger has moved far enough in a direction the target allows. */
    private boolean startSwipe(float y) {
        float dy = y - mDownY;
        // dy is measured from the touch-down point: with a slop of 24, a 30 px downward move at
        // the top starts a refresh pull, while a 20 px move does nothing.
        if ((dy > mTouchSlop && canPullDown()) || (dy < -mTouchSlop && canPullUp())) {
            // Moves the drag base to the current point, so the slop distance isn't added to the
            // offset.
            mLastY = y;
            mStatus = dy > 0 ? STATUS_SWIPING_TO_REFRESH : STATUS_SWIPING_TO_LOAD_MORE;
            if (mStatus == STATUS_SWIPING_TO_LOAD_MORE) {
                setFooterText(getContext().getString(ResourceIds.StringRes.other_loadMore));
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true keeps the gesture coming here when no child took the down event.
                mDownY = mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Reached when this layout gets the events directly; this move only decides
                // whether a pull starts.
                if (mStatus == STATUS_DEFAULT) {
                    startSwipe(ev.getY());
                    return true;
                }
                float y = ev.getY();
                // The offset grows by the scaled step since the last event: at offset 50, ratio
                // 0.5 and a 20 px move down it becomes 60.
                int offset = mTargetOffset + (int) ((y - mLastY) * mDragRatio);
                mLastY = y;
                if (isRefreshSwipe()) {
                    // A refresh pull can't go above zero, so dragging back up comes to rest
                    // instead of turning into a load-more.
                    offset = Math.max(offset, 0);
                    if (mRefreshFinalDragOffset > 0) {
                        offset = Math.min(offset, mRefreshFinalDragOffset);
                    }
                    // Crossing the trigger in either direction flips the status that onRelease
                    // reads.
                    mStatus = offset >= refreshTrigger() ? STATUS_RELEASE_TO_REFRESH : STATUS_SWIPING_TO_REFRESH;
                } else if (isLoadMoreSwipe()) {
                    offset = Math.min(offset, 0);
                    if (mLoadMoreFinalDragOffset > 0) {
                        offset = Math.max(offset, -mLoadMoreFinalDragOffset);
                    }
                    int old = mStatus;
                    mStatus = -offset >= loadMoreTrigger() ? STATUS_RELEASE_TO_LOAD_MORE : STATUS_SWIPING_TO_LOAD_MORE;
                    // The text changes only when the status flips, not on every move.
                    if (old != mStatus) {
                        setFooterText(getContext().getString(mStatus == STATUS_RELEASE_TO_LOAD_MORE
                                ? ResourceIds.StringRes.toReleaseLoadMore : ResourceIds.StringRes.other_loadMore));
                    }
                } else {
                    // Outside a pull, for example while refreshing, the move is not handled here.
                    return false;
                }
                setTargetOffset(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancel counts as a release, so a gesture taken away mid-pull still settles.
                onRelease();
                return true;
            default:
                return true;
        }
    }

    private boolean isRefreshSwipe() {
        return mStatus == STATUS_SWIPING_TO_REFRESH || mStatus == STATUS_RELEASE_TO_REFRESH;
    }

    private boolean isLoadMoreSwipe() {
        return mStatus == STATUS_SWIPING_TO_LOAD_MORE || mStatus == STATUS_RELEASE_TO_LOAD_MORE;
    }

    /**
     * A release status animates to the trigger and then starts; a swiping status short of it goes
     * back to default and scrolls to 0. Other statuses, such as refreshing, are left as they are.
     */
    private void onRelease() {
        if (mStatus == STATUS_RELEASE_TO_REFRESH) {
            scrollTo(refreshTrigger(), mReleaseToRefreshingDuration, true);
        } else if (mStatus == STATUS_SWIPING_TO_REFRESH) {
            mStatus = STATUS_DEFAULT;
            scrollTo(0, mSwipingToRefreshToDefaultDuration, false);
        } else if (mStatus == STATUS_RELEASE_TO_LOAD_MORE) {
            scrollTo(-loadMoreTrigger(), mReleaseToLoadingMoreDuration, true);
        } else if (mStatus == STATUS_SWIPING_TO_LOAD_MORE) {
            mStatus = STATUS_DEFAULT;
            scrollTo(0, mSwipingToLoadMoreToDefaultDuration, false);
        }
    }
}
