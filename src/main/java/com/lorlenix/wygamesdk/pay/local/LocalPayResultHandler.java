/*
 * Updates the local payment fragment from messages posted to this Handler. Code 99 hides loading.
 * Code 1001 carries an Alipay result map, and its status picks between the fragment's success
 * callback and a failure message.
 */
package com.lorlenix.wygamesdk.pay.local;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lorlenix.wygamesdk.bean.result.ResultAliPay;

import java.util.Map;

class LocalPayResultHandler extends Handler {

    final LocalPayFragment fragment;

    LocalPayResultHandler(LocalPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 99:
                fragment.hideLoading();
                break;
            case 1001:
                // "9000" is the Alipay success status
                if (TextUtils.equals(new ResultAliPay((Map<String, String>) msg.obj)
                        .getResultStatus(), "9000")) {
                    fragment.onPaySuccess();
                } else {
                    fragment.showMessage("支付失败");
                }
                // paying is cleared after either outcome of message 1001.
                fragment.paying = false;
                break;
        }
    }
}
