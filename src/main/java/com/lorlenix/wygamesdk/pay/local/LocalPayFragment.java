/*
 * Pays with Alipay's device client inside a blank FrameLayout. onCreateView shows loading and asks
 * LocalPayPresenter for the order's extra data; from that answer, either showPopup or startPay is
 * reached. startPay runs PayTask.payV2 on a worker thread, because the call blocks, and hands its
 * result map to LocalPayResultHandler. The paying flag and onPaySuccess are package-visible, so
 * the package's handler and callback classes can reach them.
 */
package com.lorlenix.wygamesdk.pay.local;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alipay.sdk.app.PayTask;
import com.lorlenix.wygamesdk.base.BaseFragment;
import com.lorlenix.wygamesdk.common.CommonHelper;
import com.lorlenix.wygamesdk.utils.ResUtils;

import java.util.Map;

/**
 * Pays the order with Alipay's client on the device.
 */
public class LocalPayFragment extends BaseFragment {
    boolean paying;

    private final LocalPayResultHandler handler = new LocalPayResultHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = new FrameLayout(inflater.getContext());
        root.setOnTouchListener(this);
        showLoading();
        new LocalPayPresenter(this).requestOrderExtra(getArguments().getString("order_id"),
                getArguments().getString("pay_channel"), getArguments().getString("pay_amount"));
        return root;
    }

    void startPay(String orderNo, String payChannel, String payAmount) {
        paying = true;
        showLoading();
        PayTask payTask = new PayTask(getActivity());
        new Thread(() -> {
            // payV2 blocks until the payment ends; orderNo is its order string, and true asks
            // Alipay to show its own loading screen.
            Map<String, String> result = payTask.payV2(orderNo, true);
            // The result map goes as what 1001, followed by a separate empty message 99, both on
            // the same handler and in that order.
            handler.obtainMessage(1001, result).sendToTarget();
            handler.sendEmptyMessage(99);
        }).start();
    }

    void showPopup(String popup, String orderNo, String payChannel, String payAmount) {
        // The dialog can't be cancelled, so OK is the only way on, and OK starts the payment.
        new AlertDialog.Builder(getActivity()).setMessage(popup).setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> startPay(orderNo, payChannel, payAmount)).show();
    }

    @Override
    public void showMessage(String message) {
        super.showMessage(message);
        // Every message shown here also counts as a payment failure.
        onPayFailed(message);
    }

    void onPaySuccess() {
        // Without a registered payCallback, the success isn't reported, but the activity still
        // finishes.
        if (CommonHelper.payCallback != null) {
            CommonHelper.payCallback.onSuccess(ResUtils.getString(ResUtils.findResource("pay_success", "string")));
        }
        finishActivity();
    }
}
