/*
 * Drives order-status polling. Each message with code 1 sends a query and increases a static retry
 * counter kept on CheckPayStatusFragment. When the counter reaches 6 the check is finished and the
 * counter is reset to 0.
 */
package com.lorlenix.wygamesdk.pay.web;

import android.os.Handler;
import android.os.Message;

class PollHandler extends Handler {

    final String orderNo;
    final CheckPayStatusFragment fragment;

    PollHandler(CheckPayStatusFragment fragment, String orderNo) {
        this.fragment = fragment;
        this.orderNo = orderNo;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                fragment.queryOrder(orderNo);
                CheckPayStatusFragment.increaseRetryCount();
                // Example: the sixth message still sends its query, then finishes the check, so a
                // later run starts counting from zero.
                if (CheckPayStatusFragment.getRetryCount() == 6) {
                    fragment.finishCheck();
                    CheckPayStatusFragment.retryCount = 0;
                }
                break;
        }
        super.handleMessage(msg);
    }
}
