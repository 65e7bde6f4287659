/*
 * Stand-in for the SwiftPass pay SDK's com.swiftfintech.pay.thread.ThreadTask (not served): one
 * pay-server task, run off the main thread.
 */
package com.swiftfintech.pay.thread;

import org.json.JSONException;

public abstract class ThreadTask {
    public abstract Object execute() throws JSONException;
}
