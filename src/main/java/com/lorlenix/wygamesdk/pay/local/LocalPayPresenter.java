/*
 * Holds the LocalPayFragment and sends the order-extra request. ExtraOrderCallback receives this
 * presenter with the order number, channel and amount, and RetrofitUtils.request delivers the
 * answer to it on the main thread.
 */
package com.lorlenix.wygamesdk.pay.local;

import com.lorlenix.wygamesdk.base.BasePresenter;
import com.lorlenix.wygamesdk.utils.RetrofitUtils;

public class LocalPayPresenter implements BasePresenter {
    private final LocalPayFragment view;

    public LocalPayPresenter(LocalPayFragment view) {
        this.view = view;
    }

    LocalPayFragment getView() {
        return view;
    }

    /**
     * Asks the server whether the order has a popup before the payment.
     */
    public void requestOrderExtra(String orderNo, String payChannel, String payAmount) {
        RetrofitUtils.request(RetrofitUtils.getService().orderExtra(RetrofitUtils.fields("order_id", orderNo)),
                new ExtraOrderCallback(this, orderNo, payChannel, payAmount));
    }
}
