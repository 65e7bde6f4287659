/*
 * Stand-in for the SwiftPass pay SDK's com.swiftfintech.pay.thread.ThreadHelper (not served): runs
 * a task on a worker thread and answers its callback on the main thread; a null result is an
 * error.
 */
package com.swiftfintech.pay.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadHelper {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void executeWithCallback(final ThreadTask task, final TaskCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Object result;
                String error = null;
                try {
                    result = task.execute();
                } catch (Exception e) {
                    result = null;
                    error = e.getMessage();
                }
                final Object answer = result;
                final String message = error == null ? "request failed" : error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (answer != null)
                            callback.onSuccess(answer);
                        else
                            callback.onError(message);
                    }
                });
            }
        });
    }
}
