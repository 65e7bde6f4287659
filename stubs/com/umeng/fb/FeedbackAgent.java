/*
 * Stand-in for the Umeng feedback SDK's com.umeng.fb.FeedbackAgent (discontinued, not served). The
 * feedback service cannot be reached here: its screen is not opened.
 */
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

public class FeedbackAgent {
    public FeedbackAgent(Context context) {
    }

    public void startFeedbackActivity() {
        Log.w("FeedbackAgent", "feedback service not available");
    }
}
