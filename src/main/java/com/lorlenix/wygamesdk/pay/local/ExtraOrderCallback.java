/*
 * Handles the reply to an extra order-information request made before a local payment starts. The
 * body is read, parsed as a ResultOrderExtraBody, and the presenter's view is then told either to
 * show a popup or to start payment with the stored order number, channel and amount. Only an "ok"
 * status with a popup goes to showPopup, which gets the same three values. A null parse, a
 * non-"ok" status, a thrown exception and a stream error all end in startPay.
 */
package com.lorlenix.wygamesdk.pay.local;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import com.lorlenix.wygamesdk.bean.result.ResultOrderExtra.ResultOrderExtraBody;
import com.lorlenix.wygamesdk.utils.JsonUtil;
import com.lorlenix.wygamesdk.utils.ResponseBodyUtil;
import com.lorlenix.wygamesdk.utils.ToastUtil;

import okhttp3.ResponseBody;

class ExtraOrderCallback implements Observer {

    final LocalPayPresenter presenter;
    final String orderNo;
    final String payChannel;
    final String payAmount;

    ExtraOrderCallback(LocalPayPresenter presenter,
                       String orderNo,
                       String payChannel,
                       String payAmount) {
        this.presenter = presenter;
        this.orderNo = orderNo;
        this.payChannel = payChannel;
        this.payAmount = payAmount;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object o) {
        handleExtraResponse((ResponseBody) o);
    }

    @Override
    public void onError(Throwable e) {
        // On a failed request the loading indicator is hidden and payment still proceeds.
        presenter.getView().hideLoading();
        presenter.getView().startPay(orderNo, payChannel, payAmount);
    }

    @Override
    public void onComplete() {
    }

    public void handleExtraResponse(ResponseBody body) {
        // Loading is hidden before parsing, so it disappears even when parsing throws below.
        presenter.getView().hideLoading();
        try {
            ResultOrderExtraBody extraBody = JsonUtil.fromJson(
                    ResponseBodyUtil.readString(body), ResultOrderExtraBody.class);
            if (extraBody == null) {
                presenter.getView().startPay(orderNo, payChannel, payAmount);
                return;
            }
            // A null status makes this call throw, and the catch then falls back to startPay.
            if (extraBody.getStatus().equals("ok")) {
                if (extraBody.getPopup() != null) {
                    presenter.getView().showPopup(extraBody.getPopup(), orderNo, payChannel, payAmount);
                } else {
                    presenter.getView().startPay(orderNo, payChannel, payAmount);
                }
            } else {
                // A non-"ok" status shows the server's error text as a toast, yet payment still
                // continues.
                ToastUtil.show(extraBody.getErrmsg());
                presenter.getView().startPay(orderNo, payChannel, payAmount);
            }
        } catch (Exception e) {
            e.printStackTrace();
            presenter.getView().startPay(orderNo, payChannel, payAmount);
        }
    }
}
