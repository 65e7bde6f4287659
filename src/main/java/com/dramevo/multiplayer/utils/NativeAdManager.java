/*
 * Both methods ignore everything but the container: they clear its child views and set it GONE, so
 * it takes no layout space.
 */
package com.dramevo.multiplayer.utils;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.dramevo.base.adapter.MultiTypeAdapter;
import com.dramevo.base.adapter.ViewHolder;

/**
 * Native and feed ads. The ad service serves no ad here, so the ad containers stay empty and
 * hidden.
 */
public class NativeAdManager {

    public static void showNativeAd(Context context, String adId, FrameLayout container) {
        // container must be non-null, because it is dereferenced directly.
        container.removeAllViews();
        container.setVisibility(View.GONE);
    }

    public static void showFeedAd(Context context, String key, long itemId, MultiTypeAdapter adapter, ViewHolder holder, FrameLayout adContainer) {
        adContainer.removeAllViews();
        adContainer.setVisibility(View.GONE);
    }
}
