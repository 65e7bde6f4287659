/*
 * Adds to BaseFragment a debug-log helper tagged with the subclass's simple name.
 */
package com.dramevo.base.ui;

import android.util.Log;

/**
 * Base of the pages that sell VIP time or diamonds.
 */
public abstract class BaseBuyVipFragment extends BaseFragment {

    protected void log(String msg) {
        Log.d(TAG, msg);
    }
}
