/*
 * Stand-in for the SwiftPass pay SDK's com.swiftfintech.pay.activity.PayPlugin (not served). A
 * billing service: no pay sheet can be opened here, so the order stays unpaid and no pay result
 * ever comes back.
 */
package com.swiftfintech.pay.activity;

import android.app.Activity;
import android.util.Log;

import com.swiftfintech.pay.bean.RequestMsg;

public class PayPlugin {
    public static void c(Activity activity, RequestMsg msg) {
        Log.w("PayPlugin", "pay service not available, order " + msg.getTokenId() + " stays unpaid");
    }
}
