/*
 * Checks that a NoDoubleClickListener subclass receives only the first of three immediate clicks.
 */
package com.dramevo.multiplayer.listener;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The slow-click throttle passes the first click and drops repeats within its interval. */
@RunWith(RobolectricTestRunner.class)
public class NoDoubleClickListenerTest {
    /**
     * JUnit makes a new instance for each test, so the count starts at 0.
     */
    private int clicks;

    @Test
    public void repeatedTapsWithinTheIntervalCountOnce() {
        View button = new View(RuntimeEnvironment.getApplication());
        button.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onValidClick(View view) {
                clicks++;
            }
        });
        // The three clicks run back to back with no time advanced, so the second and third fall
        // within the interval and are dropped.
        button.performClick();
        button.performClick();
        button.performClick();
        assertEquals(1, clicks);
    }
}
