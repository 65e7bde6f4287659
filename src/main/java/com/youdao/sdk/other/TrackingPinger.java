/*
 * Fires tracking requests at one or more URLs through HttpRequest2 and HttpClient, logging whether
 * each succeeded. A hit counts as successful only when the status is 200 and ResponseBodyReader
 * returns a non-null body. The request work is wrapped in a Runnable and posted to a Handler on
 * the main looper, so it runs later on the main thread rather than inside the caller. The
 * impression variant also clears BrandTrackerMgr's impression cache on success. A user-agent
 * string is cached once from a WebView for other code to read.
 */
package com.youdao.sdk.other;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import com.youdao.sdk.nativeads.BrandTrackerMgr;

import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class TrackingPinger {

    /**
     * Read and written only in the synchronized methods below, so access is guarded by the class
     * lock.
     */
    private static String userAgent;

    public static void hitTrackingEndpoints(Iterable<String> urls, final Context context) {
        // A null list or context makes the call a silent no-op, with nothing logged.
        if (urls == null || context == null) {
            return;
        }

        final Iterable<String> finalUrls = urls;
        // One callback instance serves every URL in the list. It receives the URL it was invoked
        // with, so its log line names the right endpoint.
        final HttpRequest2.HttpCallback callback = new HttpRequest2.HttpCallback() {
            @Override
            public void onResponse(String url, HttpResponse2 response) {
                if (response != null && response.getStatusCode() == 200) {
                    String html = ResponseBodyReader.read(response);
                    if (html != null) {
                        LogUtil.info("Successfully hit tracking endpoint: " + url);
                    } else {
                        LogUtil.info("Failed to hit tracking endpoint: " + url);
                    }
                } else {
                    LogUtil.info("Failed to hit tracking endpoint: " + url);
                }
            }
        };
        Context appContext = context.getApplicationContext();
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // Each URL is tried on its own. A malformed or null URL throws inside the loop and
                // is logged, and the remaining URLs are still attempted.
                for (final String url : finalUrls) {
                    try {
                        HttpRequest2 request = new HttpRequest2(callback);
                        HttpClient.execute(request, new URL(url));
                    } catch (Exception e) {
                        LogUtil.info("Failed to hit tracking endpoint: " + url);
                    }
                }
            }
        };
        // Posting to the main looper defers the work to a later message even when the caller is
        // already on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(task);
    }

    public static void hitTrackingEndpoint(final String url, Context context) {
        // A null url still yields a one-element list. The failure then surfaces inside the task,
        // where new URL throws and the error is logged.
        List<String> urls = Arrays.asList(url);
        hitTrackingEndpoints(urls, context);
    }

    public static void hitTrackingEndpointWithParams(final String url, final Context context, final Map<String, String> params) {
        if (url == null || context == null) {
            return;
        }

        HttpRequest2.HttpCallback callback = new HttpRequest2.HttpCallback() {
            @Override
            public void onResponse(String url, HttpResponse2 response) {
                if (response != null && response.getStatusCode() == 200) {
                    String html = ResponseBodyReader.read(response);
                    if (html != null) {
                        LogUtil.info("Successfully hit tracking endpoint: " + url);
                    } else {
                        LogUtil.info("Failed to hit tracking endpoint: " + url);
                    }
                } else {
                    LogUtil.info("Failed to hit tracking endpoint: " + url);
                }
            }
        };
        Context appContext = context.getApplicationContext();
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    // Parameters are encoded inside the task, so an encoding failure is caught and
                    // logged like a request failure.
                    String paramsStr = UrlParamEncoder.encode(params);
                    HttpRequest2 request = new HttpRequest2(callback);
                    HttpClient.execute(request, new URL(url), paramsStr);
                } catch (Exception e) {
                    LogUtil.info("Failed to hit tracking endpoint: " + url);
                }
            }
        };

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(task);
    }

    public static void hitImpressionTrackingEndpoint(final String url,
                                                     final Context context,
                                                     final Map<String, String> params) {
        if (url == null || context == null) {
            return;
        }
        HttpRequest2.HttpCallback callback = new HttpRequest2.HttpCallback() {
            @Override
            public void onResponse(String url, HttpResponse2 response) {
                if (response != null && response.getStatusCode() == 200) {
                    String html = ResponseBodyReader.read(response);
                    if (html != null) {
                        // On success it clears the impression cache using the original context
                        // captured from the caller.
                        BrandTrackerMgr.getInstance().clearImpressionCache(context);
                        LogUtil.info("Successfully hit tracking endpoint: " + url);
                    } else {
                        LogUtil.info("Failed to hit tracking endpoint: " + url);
                    }
                } else {
                    LogUtil.info("Failed to hit tracking endpoint: " + url);
                }
            }
        };
        Context appContext = context.getApplicationContext();
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    String paramsStr = UrlParamEncoder.encode(params);
                    HttpRequest2 request = new HttpRequest2(callback);
                    HttpClient.execute(request, new URL(url), paramsStr);
                } catch (Exception e) {
                    LogUtil.info("Failed to hit tracking endpoint: " + url);
                }
            }
        };

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(task);
    }

    public static synchronized String getUserAgent() {
        return userAgent;
    }

    /**
     * Retries only while the cached value is null or empty. If creating the WebView or reading its
     * settings throws, the fallback "Mozilla/4.0" is cached and no further attempt is made.
     */
    public static synchronized void initUserAgent(Context context) {
        if (TextUtils.isEmpty(userAgent)) {
            try {
                WebView webView = new WebView(context);
                userAgent = webView.getSettings().getUserAgentString();
            } catch (Exception e) {
                userAgent = "Mozilla/4.0";
            }
        }
    }
}
