/*
 * Declares the payment contract: an API that sends a create-order request for a PaymentInfo and
 * hands the raw response body to an RxJava Observer, a view that supplies that PaymentInfo,
 * receives the created order and shows messages, and a presenter that adds nothing to
 * BasePresenter.
 */
package com.lorlenix.wygamesdk.pay;

import io.reactivex.Observer;
import com.lorlenix.wygamesdk.base.BasePresenter;
import com.lorlenix.wygamesdk.base.BaseView;
import com.lorlenix.wygamesdk.bean.cp.PaymentInfo;
import com.lorlenix.wygamesdk.bean.result.ResultCreateOrder.ResultCreateOrderBody;

import okhttp3.ResponseBody;

public interface PayContract {
    interface PayView extends BaseView<PayPresenter> {
        PaymentInfo getPaymentInfo();

        void onOrderCreated(ResultCreateOrderBody resultCreateOrderBody);

        void showMessage(String message);
    }

    interface PaymentApi {
        void createOrder(PaymentInfo paymentInfo, Observer<ResponseBody> observer);
    }

    interface PayPresenter extends BasePresenter {
    }

    void createOrder(PaymentInfo paymentInfo, Observer<ResponseBody> observer);
}
