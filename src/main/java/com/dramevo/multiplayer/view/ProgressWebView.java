/*
 * Web view that owns a horizontal progress bar as a child view and drives it from the page-load
 * progress reported to its own chrome client. The bar shows while progress is below 100 and hides
 * once it reaches 100.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * WebView with a thin progress bar along its top edge while a page loads.
 */
public class ProgressWebView extends WebView {
    private final ProgressBar progressBar;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // 3 dp converted to pixels and truncated toward zero: at density 2.75 this gives 8 px.
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        // WebView's layout params take width, height, x and y, so the bar is pinned at the
        // top-left corner and spans the full width.
        progressBar.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0));
        progressBar.setMax(100);
        addView(progressBar);
        // This replaces any chrome client set earlier, and a later setWebChromeClient call by a
        // caller would stop the bar updates.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides, and any lower value shows it again with that value,
                // including the low values at the start of the next load.
                if (newProgress == 100) {
                    progressBar.setVisibility(GONE);
                } else {
                    progressBar.setVisibility(VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }
}
