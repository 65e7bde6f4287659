/*
 * Keeps a single ad helper whose readiness check, preload and pause do nothing; showVideoAd only
 * stores the callback. release clears that stored callback before dropping the singleton, so the
 * listener is no longer referenced.
 */
package com.dramevo.multiplayer.utils;

import android.content.Context;

import com.dramevo.multiplayer.interfaces.VideoAdCallback;

/**
 * The rewarded video ad. The ad service serves no ad here, so no video is ever ready and the
 * callback kept by showVideoAd is never told of a loaded or watched video.
 */
public class YouDaoVideoAdUtil {
    private static YouDaoVideoAdUtil instance;

    private VideoAdCallback callback;

    public static YouDaoVideoAdUtil getInstance() {
        if (instance == null) {
            instance = new YouDaoVideoAdUtil();
        }
        return instance;
    }

    public boolean isReady() {
        return false;
    }

    public void preload() {
    }

    public void showVideoAd(Context context, VideoAdCallback callback) {
        this.callback = callback;
    }

    public static void pause() {
    }

    public static void release() {
        if (instance != null) {
            instance.callback = null;
        }
        instance = null;
    }
}
