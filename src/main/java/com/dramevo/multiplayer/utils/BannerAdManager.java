/*
 * Lazy static singleton built on the application context; release clears it so the next
 * getInstance builds a new one.
 */
package com.dramevo.multiplayer.utils;

import android.content.Context;

/**
 * The banner ad. The ad service serves no ad here, so there is never a banner to dismiss.
 */
public class BannerAdManager {
    private static BannerAdManager instance;

    private BannerAdManager(Context context) {
    }

    public static BannerAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new BannerAdManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * No-op.
     */
    public void dismiss() {
    }

    public static void release() {
        instance = null;
    }
}
