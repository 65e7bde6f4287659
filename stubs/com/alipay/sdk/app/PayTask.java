/*
 * Stand-in for Alipay's com.alipay.sdk.app.PayTask (not served). A billing service: every payment
 * answers unpaid, as when the user closes the pay sheet (resultStatus 6001). Only a test's own call
 * to setAnswerForTest() sets another answer.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public static final String UNPAID = "6001";

    private static String answer = UNPAID;

    public PayTask(Activity activity) {
    }

    public static void setAnswerForTest(String resultStatus) {
        answer = resultStatus == null ? UNPAID : resultStatus;
    }

    /**
     * Unlike Alipay's payV2, this ignores both arguments, shows no pay sheet and answers at once
     * with the set status.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", answer);
        result.put("result", "");
        result.put("memo", UNPAID.equals(answer) ? "user cancelled" : "");
        return result;
    }
}
