/*
 * Lets the owner switch touch paging off with setScrollBle. While it is off, both touch hooks
 * return false, so the pager neither takes gestures from its children nor handles them itself.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off; pages then change only in code.
 */
public class BanSlideViewPager extends ViewPager {
    private boolean scrollAble = true;

    public BanSlideViewPager(Context context) {
        super(context);
    }

    public BanSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollBle(boolean scrollAble) {
        this.scrollAble = scrollAble;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so while scrolling is off the superclass never sees the event and
        // no drag starts.
        return scrollAble && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollAble && super.onTouchEvent(ev);
    }
}
