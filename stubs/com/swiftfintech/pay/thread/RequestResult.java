/*
 * Stand-in for the SwiftPass pay SDK's com.swiftfintech.pay.thread.RequestResult (not served): a
 * pay-server answer, its JSON body or its error.
 */
package com.swiftfintech.pay.thread;

import org.json.JSONObject;

public class RequestResult {
    public JSONObject data;
    public String error;

    public boolean hasError() {
        return error != null || data == null;
    }
}
