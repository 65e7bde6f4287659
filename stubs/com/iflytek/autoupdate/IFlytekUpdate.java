/*
 * Stand-in for iFlytek's update SDK com.iflytek.autoupdate.IFlytekUpdate (not served). An update
 * service: here there is never an update; a check answers code 0 with UpdateType.NoNeed.
 */
package com.iflytek.autoupdate;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class IFlytekUpdate {
    private static IFlytekUpdate instance;
    private final Map<String, String> parameters = new HashMap<>();
    private boolean debugMode;

    public static synchronized IFlytekUpdate getInstance(Context context) {
        if (instance == null)
            instance = new IFlytekUpdate();
        return instance;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setParameter(String key, String value) {
        parameters.put(key, value);
    }

    public void forceUpdate(Activity activity, final IFlytekUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Every check here answers code 0 with NoNeed one main-loop turn later, where the
                // SDK would ask its update server.
                listener.onResult(0, new UpdateInfo(UpdateType.NoNeed));
            }
        });
    }

    /** Shows an offered update; none is ever offered here. */
    public void showUpdateInfo(Context context, UpdateInfo info) {
    }
}
