/*
 * Applies one fixed set of WebView settings and a client that keeps every link load inside the
 * same view. The cache mode is chosen once, from the network state at setup time.
 */
package com.dramevo.multiplayer.util;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.dramevo.multiplayer.data.entity.NetType;

/**
 * Settings for the app's pages shown in a WebView.
 */
public class WebViewUtils {

    /** Turns on scripts and page storage, and keeps followed links inside the view. */
    public static void setupWebView(WebView webView, Context context) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // With no network, cached pages are used even when stale; otherwise normal cache rules
        // apply. A later change in connectivity does not alter this choice.
        settings.setCacheMode(NetworkUtil.getNetworkType(context) == NetType.emNotNetWork
                ? WebSettings.LOAD_CACHE_ELSE_NETWORK : WebSettings.LOAD_DEFAULT);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps navigation in this WebView instead
                // of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }
}
