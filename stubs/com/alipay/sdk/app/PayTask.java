/*
 * Stand-in for Alipay's client (a billing service): it takes no money and answers unpaid
 * ("6001", cancelled) unless a test's own call to answerNext sets the status of the next answer.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile String nextStatus = "6001";

    public PayTask(Activity activity) {
    }

    public static void answerNext(String status) {
        nextStatus = status;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", nextStatus);
        result.put("result", orderInfo);
        result.put("memo", "stand-in");
        nextStatus = "6001";
        return result;
    }
}
