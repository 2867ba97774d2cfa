/*
 * Processes one order-status query for the web payment check by parsing the body as a
 * ResultCheckOrderBody. A pay_status of "1" marks the fragment paid, reports success through the
 * shared CommonHelper.payCallback when it is set, and finishes the check. A stream error, a null
 * parse or any exception also finishes the check. An "ok" reply with another status, or a non-"ok"
 * reply, leaves checking running so that PollHandler's next message can query again.
 */
package com.lorlenix.wygamesdk.pay.web;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import com.lorlenix.wygamesdk.bean.result.ResultCheckOrder.ResultCheckOrderBody;
import com.lorlenix.wygamesdk.common.CommonHelper;
import com.lorlenix.wygamesdk.utils.JsonUtil;
import com.lorlenix.wygamesdk.utils.ResUtils;
import com.lorlenix.wygamesdk.utils.ResponseBodyUtil;
import com.lorlenix.wygamesdk.utils.ToastUtil;

import okhttp3.ResponseBody;

class OrderQueryCallback implements Observer {

    final CheckPayStatusFragment fragment;

    OrderQueryCallback(CheckPayStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object o) {
        handleOrderResponse((ResponseBody) o);
    }

    @Override
    public void onError(Throwable e) {
        Log.e("DDDD", "订单查询错误，请检查");
        fragment.finishCheck();
    }

    @Override
    public void onComplete() {
    }

    public void handleOrderResponse(ResponseBody body) {
        try {
            ResultCheckOrderBody resultCheckOrderBody = JsonUtil.fromJson(
                    ResponseBodyUtil.readString(body), ResultCheckOrderBody.class);
            if (resultCheckOrderBody != null) {
                if (resultCheckOrderBody.getStatus().equals("ok")) {
                    // A null order throws here, which sends control to the catch and ends the
                    // check.
                    resultCheckOrderBody.getOrder().getId();
                    String pay_status = resultCheckOrderBody.getOrder().getPay_status();
                    if (pay_status.equals("1")) { //已支付
                        fragment.paid = true;
                        if (CommonHelper.payCallback != null) {
                            CommonHelper.payCallback.onSuccess(ResUtils.getString(
                                    ResUtils.findResource("pay_success", "string")));
                        }
                        fragment.finishCheck();
                    } else if (pay_status.equals("0")) { //未支付

                    }
                } else {
                    // The error is only shown as a toast; the check is not finished, so polling
                    // goes on until the retry limit.
                    ToastUtil.show(resultCheckOrderBody.getErrmsg());
                }
            } else {
                fragment.finishCheck();
            }
        } catch (Exception e) {
            e.printStackTrace();
            fragment.finishCheck();
        }
    }
}
