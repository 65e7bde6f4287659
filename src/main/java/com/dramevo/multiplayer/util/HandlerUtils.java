/*
 * A single handler on the main looper runs runnables posted from any thread on the UI thread after
 * the delay.
 */
package com.dramevo.multiplayer.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work later on the main thread.
 */
public class HandlerUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }
}
