/*
 * Scroller that runs every startScroll for its own fixed duration and, for moves longer than
 * snapDistance, animates only the last half snapDistance of the way. attachTo swaps it into a
 * ViewPager's private scroller field through reflection.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 以固定时长滑动的Scroller
 */

public class FixedSpeedScroller extends Scroller
{

    /**
     * 滑动的时间
     */
    private int duration = 1500;
    private int snapDistance;

    /**
     * @param duration 滑动的时间
     */
    public FixedSpeedScroller(Context context, int duration, int snapDistance)
    {
        super(context);
        this.duration = duration;
        this.snapDistance = snapDistance;
    }

    /**
     * This constructor leaves duration at 1500 and snapDistance at 0.
     */
    public FixedSpeedScroller(Context context, Interpolator interpolator)
    {
        super(context, interpolator);
    }


    @Override
    public void startScroll(int startX, int startY, int dx, int dy)
    {
        super.startScroll(startX, startY, dx, dy, duration);
    }


    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration)
    {
        // The passed duration is ignored. A long move starts half a snap short of the target and
        // slides the rest: startX 0, dx 1000 and snapDistance 200 start at 900 and move 100,
        // ending at 1000. The vertical delta is dropped in both long-move branches.
        if (dx > snapDistance)
            super.startScroll(startX - snapDistance / 2 + dx, startY, snapDistance / 2, 0, this.duration);
        else if (dx < -snapDistance)
            super.startScroll(startX + snapDistance / 2 + dx, startY, -snapDistance / 2, 0, this.duration);
        else
            super.startScroll(startX, startY, dx, dy, this.duration);

    }


    public int getFixedDuration()
    {
        return duration;
    }

    public void setDuration(int duration)
    {
        this.duration = duration;
    }


    /**
     * 通过反射替换ViewPager的mScroller
     */
    public void attachTo(ViewPager vp)
    {
        try
        {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            mScroller.set(vp, this);
        }
        catch (Exception e)
        {
            // Failures are only printed, leaving the pager's own scroller in place.
            e.printStackTrace();
        }
    }
}
