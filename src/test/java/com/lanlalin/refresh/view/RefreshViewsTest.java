/*
 * Builds a RefreshLayout by hand around a ListView, with an inflated header and footer, and counts
 * calls to its refresh and load-more listeners. Those calls come from setRefreshing,
 * setLoadingMore and simulated drags. Every step is followed by idle(), which runs the main
 * looper's delayed tasks so that animations and posted callbacks finish before the counts are
 * read. A separate case checks PageLoadingView's loading, failed and retry states.
 */
package com.lanlalin.refresh.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.res.ResourceIds;
import ui.refresh.listener.OnLoadMoreListener;
import ui.refresh.listener.OnRefreshListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/** The refresh layout's refresh and load-more callbacks, and the page-loading cover. */
@RunWith(RobolectricTestRunner.class)
public class RefreshViewsTest {
    private Activity activity;
    private RefreshLayout layout;
    private View footer;
    private int refreshes;
    private int loads;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new RefreshLayout(activity);
        ListView target = new ListView(activity);
        // The content view is given the swipe_target id; a layout without such content reports an
        // error, as the last test shows.
        target.setId(ResourceIds.IdRes.swipe_target);
        layout.addView(target, new ViewGroup.MarginLayoutParams(-1, -1));
        // onFinishInflate is normally only called by a LayoutInflater, so a layout built in code
        // must have it called by hand.
        layout.onFinishInflate();
        LayoutInflater inflater = LayoutInflater.from(activity);
        layout.setRefreshHeaderView(inflater.inflate(ResourceIds.LayoutRes.refresh_header_layout, layout, false));
        footer = inflater.inflate(ResourceIds.LayoutRes.load_more_footer_layout, layout, false);
        layout.setLoadMoreFooterView(footer);
        layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }
        });
        layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        // A fixed 480 by 800 size sets how far a drag may go: a 30 px pull stays short, and a 600
        // px pull passes the header.
        activity.setContentView(layout, new ViewGroup.LayoutParams(480, 800));
        idle();
    }

    private void idle() {
        // Advances the main looper clock by 2 seconds, running every task due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * A down event, ten evenly spaced moves 10 ms apart, then an up at 200 ms, all at x = 100.
     */
    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // For drag(100, 130) the moves land at 103, 106 and so on up to 130.
            float y = fromY + (toY - fromY) * i / 10;
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, toY, 0));
        idle();
    }

    @Test
    public void setRefreshingCallsTheListenerOnceUntilEnded() {
        layout.setRefreshing(true);
        idle();
        // A second setRefreshing(true) while already refreshing does not call the listener again.
        layout.setRefreshing(true);
        idle();
        assertEquals(1, refreshes);

        layout.setRefreshing(false);
        idle();
        layout.setRefreshing(true);
        idle();
        assertEquals(2, refreshes);
        assertEquals(0, loads);
    }

    @Test
    public void aRefreshStartedRightAfterTheLastOneEndsStillRuns() {
        layout.setRefreshing(true);
        idle();
        layout.setRefreshing(false);
        // false then true with no idle between them must still start a new refresh, giving a count
        // of 2.
        layout.setRefreshing(true);
        idle();
        assertEquals(2, refreshes);
    }

    @Test
    public void pullingDownPastTheHeaderRefreshesAndAShortPullDoesNot() {
        drag(100, 130);
        assertEquals(0, refreshes);

        drag(100, 700);
        assertEquals(1, refreshes);
    }

    @Test
    public void loadingMoreCallsItsListenerAndShowsTheNotMoreText() {
        layout.setLoadingMore(true);
        idle();
        assertEquals(1, loads);
        assertEquals(0, refreshes);

        layout.setNotMoreText("no more");
        // The not-more text is set before loading ends and is then expected in the footer's
        // tvLoadMore.
        layout.setLoadingMore(false);
        idle();
        assertEquals("no more", ((TextView) footer.findViewById(ResourceIds.IdRes.tvLoadMore)).getText().toString());

        // Dragging upward from 700 to 100 pulls the footer in and triggers a second load.
        drag(700, 100);
        assertEquals(2, loads);
    }

    @Test
    public void aLayoutWithoutContentReportsTheError() {
        RefreshLayout empty = new RefreshLayout(activity);
        activity.setContentView(empty);
        idle();
        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        // Only the most recent broadcast is checked, since earlier tests may have sent others.
        assertEquals("com.lanlalin.refresh.RefreshLayout", sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void pageLoadingViewCoversUntilLoadedAndRetriesOnRefresh() {
        PageLoadingView loading = new PageLoadingView(activity);
        final int[] clicks = new int[1];
        loading.setOnRefreshClickListener(new PageLoadingView.OnRefreshClickListener() {
            @Override
            public void onRefreshClick() {
                clicks[0]++;
            }
        });
        View failed = loading.findViewById(ResourceIds.IdRes.rlLoadFailed);
        // A new PageLoadingView starts visible with its failed panel hidden.
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, failed.getVisibility());

        loading.failed("empty list");
        assertEquals(View.VISIBLE, failed.getVisibility());
        assertEquals("empty list",
                ((TextView) loading.findViewById(ResourceIds.IdRes.tvLoadFailed)).getText().toString());

        // Retry hides the failed panel, shows the spinner again and calls the listener once.
        loading.findViewById(ResourceIds.IdRes.btnRefresh).performClick();
        assertEquals(1, clicks[0]);
        assertEquals(View.GONE, failed.getVisibility());
        assertEquals(View.VISIBLE, loading.findViewById(ResourceIds.IdRes.ivLoading).getVisibility());

        loading.success();
        assertEquals(View.GONE, loading.getVisibility());
    }
}
