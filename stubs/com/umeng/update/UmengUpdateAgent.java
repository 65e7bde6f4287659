/*
 * Stand-in for the Umeng update SDK's com.umeng.update.UmengUpdateAgent (discontinued, not served).
 * An update service: here there is never an update. update() answers the listener set at the time
 * the answer comes (on the main thread, after the caller's own settings) with status 1, no update.
 */
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
    public static final int STATUS_NO_UPDATE = 1;

    private static UmengUpdateListener updateListener;
    private static boolean autoPopup = true;
    private static boolean onlyWifi = true;

    public static void update(Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (updateListener != null)
                    updateListener.onUpdateReturned(STATUS_NO_UPDATE, new UpdateResponse(false));
            }
        });
    }

    /**
     * Kept but never read in this stub, as is onlyWifi below; the real agent uses them to pop up
     * its update dialog and to check only on Wi-Fi.
     */
    public static void setUpdateAutoPopup(boolean popup) {
        autoPopup = popup;
    }

    public static void setUpdateOnlyWifi(boolean wifiOnly) {
        onlyWifi = wifiOnly;
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }
}
