/*
 * Stand-in for Alibaba's feedback SDK com.alibaba.sdk.android.feedback.impl.FeedbackAPI (not
 * served). The feedback service cannot be reached here: its screen is not opened.
 */
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.util.Log;

public class FeedbackAPI {
    private static Application application;

    public static void init(Application app, String appKey) {
        application = app;
    }

    public static void openFeedbackActivity() {
        if (application == null)
            throw new IllegalStateException("FeedbackAPI.init() was not called");
        Log.w("FeedbackAPI", "feedback service not available");
    }
}
