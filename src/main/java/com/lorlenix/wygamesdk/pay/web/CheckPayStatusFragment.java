/*
 * Polls an order's payment state. onCreateView resets the retry count and queues six delayed
 * PollHandler messages, and queryOrder sends one order/check request with an OrderQueryCallback.
 * finishCheck cancels any polls still queued, then finishes the activity if paid is set, or
 * reports the payment as failed.
 */
package com.lorlenix.wygamesdk.pay.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorlenix.wygamesdk.base.BaseFragment;
import com.lorlenix.wygamesdk.utils.RetrofitUtils;

/**
 * Asks the server every two seconds, at most six times, whether the order was paid.
 */
public class CheckPayStatusFragment extends BaseFragment {
    /**
     * Static, so one count is shared by every instance; onCreateView sets it back to 0.
     */
    static int retryCount;

    boolean paid;

    private PollHandler pollHandler;

    static void increaseRetryCount() {
        retryCount++;
    }

    static int getRetryCount() {
        return retryCount;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = new FrameLayout(inflater.getContext());
        root.setOnTouchListener(this);
        pollHandler = new PollHandler(this, getArguments().getString("order_id"));
        showLoading();
        retryCount = 0;
        for (int i = 1; i <= 6; i++) {
            // Message 1 is queued at i times 2000 ms, so the polls fall at 2, 4, 6, 8, 10 and 12
            // seconds after the view is built.
            pollHandler.sendEmptyMessageDelayed(1, i * 2000L);
        }
        return root;
    }

    void queryOrder(String orderNo) {
        RetrofitUtils.request(RetrofitUtils.getService().checkOrder(RetrofitUtils.fields("order_id", orderNo)), new OrderQueryCallback(this));
    }

    void finishCheck() {
        // Removing the queued 1 messages stops later polls once a result is settled.
        pollHandler.removeMessages(1);
        hideLoading();
        if (paid) {
            finishActivity();
        } else {
            // The same fixed text is shown and also passed on as the failure reason.
            showMessage("支付失败");
            onPayFailed("支付失败");
        }
    }
}
