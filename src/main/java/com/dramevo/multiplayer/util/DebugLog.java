/*
 * Passes debug-level log lines straight to Android's Log.d under the caller's tag.
 */
package com.dramevo.multiplayer.util;

import android.util.Log;

/**
 * Debug-level log lines under a tag.
 */
public class DebugLog {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
