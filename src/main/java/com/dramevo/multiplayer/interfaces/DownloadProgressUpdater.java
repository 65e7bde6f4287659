/*
 * Lets the caller decide how one progress value is drawn on a pair of views, each typed by its
 * view class.
 */
package com.dramevo.multiplayer.interfaces;

import android.view.View;

/**
 * Shows the progress of a download on a row's text and progress views.
 */
public interface DownloadProgressUpdater<A extends View, B extends View> {

    void updateUi(A text, B progressBar, int progress);
}
