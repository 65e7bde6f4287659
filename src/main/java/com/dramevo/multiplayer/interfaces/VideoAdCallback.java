/*
 * Loading reports a message string, and watching reports a single completion flag.
 */
package com.dramevo.multiplayer.interfaces;

/**
 * Told when a video ad is loaded and when it has been watched.
 */
public interface VideoAdCallback {

    void onVideoAdLoaded(String message);

    void onVideoAdWatched(boolean isCompleted);
}
