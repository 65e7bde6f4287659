/*
 * Stand-in for the SwiftPass pay SDK's com.swiftfintech.pay.thread.TaskCallback (not served): the
 * answer of a pay-server task.
 */
package com.swiftfintech.pay.thread;

public interface TaskCallback {
    void onSuccess(Object result);

    void onError(String message);
}
