package com.lorlenix.wygamesdk.bean.result;

import java.util.Map;

/**
 * The result map that Alipay's client answers a payment with.
 */
public class ResultAliPay {
    private final String resultStatus;

    public ResultAliPay(Map<String, String> result) {
        resultStatus = result.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
