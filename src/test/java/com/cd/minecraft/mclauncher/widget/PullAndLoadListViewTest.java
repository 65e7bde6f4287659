/*
 * Drives PullAndLoadListView's scroll callback directly with chosen first-visible, visible and
 * total counts, and counts how often the load-more listener fires.
 */
package com.cd.minecraft.mclauncher.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Load-more of the launcher's lists: once per scroll to the end, until the owner completes it. */
@RunWith(RobolectricTestRunner.class)
public class PullAndLoadListViewTest {
    /**
     * A field rather than a local, so that the anonymous listener can increment it.
     */
    private int loads;

    @Test
    public void scrollingToTheEndLoadsMoreOncePerCompletion() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullAndLoadListView list = new PullAndLoadListView(activity);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            rows.add("row " + i);
        }
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        list.setOnLoadMoreListener(new PullAndLoadListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        // 40 rows plus 2 gives a total of 42.
        int total = rows.size() + 2; // header and footer rows

        // Rows 0 to 9 are visible, out of 42, so the end is not reached.
        list.onScroll(list, 0, 10, total);
        assertEquals(0, loads);
        // Every row is visible at once, so no scroll happened and no load may start.
        list.onScroll(list, 0, total, total);
        assertEquals("a list that fits the screen was not scrolled", 0, loads);

        // 32 + 10 = 42 reaches the end. The repeated call proves that a load already in progress
        // is not started again.
        list.onScroll(list, total - 10, 10, total);
        list.onScroll(list, total - 10, 10, total);
        assertEquals(1, loads);

        // Completing re-arms the listener, so the next scroll to the end loads a second time.
        list.onLoadMoreComplete();
        list.onScroll(list, total - 10, 10, total);
        assertEquals(2, loads);
    }
}
