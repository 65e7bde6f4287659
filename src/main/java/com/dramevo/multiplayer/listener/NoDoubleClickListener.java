/*
 * Abstract click listener that drops any click arriving within three seconds of the last accepted
 * one. Subclasses put their action in onValidClick.
 */
package com.dramevo.multiplayer.listener;

import android.view.View;

import java.util.Calendar;

/**
 * 防止暴力点击的监听
 */

public abstract class NoDoubleClickListener implements View.OnClickListener{

    private long lastClickTime = 0;
    public final static int MIN_CLICK_INTERVAL = 3000;
    @Override
    public void onClick(View view) {
        long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
        // The test is strictly greater, so a click exactly 3000 ms later is still ignored. The
        // first click always passes because lastClickTime starts at 0.
        if (currentTimeMillis - lastClickTime > MIN_CLICK_INTERVAL) {
            lastClickTime = currentTimeMillis;
            onValidClick(view);
        }
    }

    protected abstract void onValidClick(View view);
}
