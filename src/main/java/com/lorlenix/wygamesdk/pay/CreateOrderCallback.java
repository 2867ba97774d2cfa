/*
 * Handles the raw response body of a create-order request. It parses the result, copies up to four
 * returned payment methods into the static PaymentConfig slots 0 to 3, and then passes the whole
 * result to the pay view's onOrderCreated. Because PaymentConfig is shared static state, values
 * left by an earlier order persist unless this pass overwrites or clears them. A null result, a
 * non-ok status, a missing order or method list, a transport error and any exception each end in a
 * message on the view instead of onOrderCreated.
 */
package com.lorlenix.wygamesdk.pay;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import com.lorlenix.wygamesdk.config.PaymentConfig;
import com.lorlenix.wygamesdk.bean.result.ResultCreateOrder.ResultCreateOrderBody;
import com.lorlenix.wygamesdk.bean.result.ResultCreateOrder.ResultCreateOrderPaymentMethod;
import com.lorlenix.wygamesdk.utils.JsonUtil;
import com.lorlenix.wygamesdk.utils.ResUtils;
import com.lorlenix.wygamesdk.utils.ResponseBodyUtil;
import com.lorlenix.wygamesdk.utils.ToastUtil;

import java.util.List;

import okhttp3.ResponseBody;

class CreateOrderCallback implements Observer {
    final PayPresenterImpl presenter;

    CreateOrderCallback(PayPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        // Transport errors only show the pay_request_fail text on the view.
        PayPresenterImpl.getView(presenter).showMessage(ResUtils.getString(ResUtils.findResource("pay_request_fail", "string")));
    }

    @Override
    public void onNext(Object responseObj) {
        handleResponse((ResponseBody) responseObj);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    public void handleResponse(ResponseBody responseBody) {
        try {
            String responseString = ResponseBodyUtil.readString(responseBody);
            ResultCreateOrderBody result = JsonUtil.fromJson(responseString, ResultCreateOrderBody.class);
            if (result != null) {
                if (result.getStatus().equals("ok")) {
                    // An ok status without an order or without a pay_method list shows errmsg on
                    // the view, without a toast.
                    if (result.getOrder() != null && result.getOrder().getPay_method() != null) {
                        List<ResultCreateOrderPaymentMethod> paymentMethods = result.getOrder().getPay_method();
                        // Each entry is matched to a slot by comparing its name with the names at
                        // list indexes 0, 1, 2 and 3 in that order. With unique names, the entry
                        // at index i fills slot i, and an entry that shares index 0's name is
                        // treated as slot 0 again. Entries past index 3 with new names are
                        // skipped.
                        for (ResultCreateOrderPaymentMethod method : paymentMethods) {
                            if (method.getName().equals(paymentMethods.get(0).getName())) {
                                // Logo, name, order URL and type overwrite the slot only when
                                // non-null, so a null keeps whatever the previous order left
                                // there; popup instead falls back to an empty string.
                                if (method.getLogo() != null) {
                                    PaymentConfig.m0Logo = method.getLogo();
                                }
                                if (method.getName() != null) {
                                    PaymentConfig.m0Name = method.getName();
                                }
                                if (method.getOrder_url() != null) {
                                    PaymentConfig.m0OrderUrl = method.getOrder_url();
                                }
                                if (method.getType() != null) {
                                    PaymentConfig.m0Type = method.getType();
                                }
                                if (method.getPopup() != null) {
                                    PaymentConfig.m0Popup = method.getPopup();
                                } else {
                                    PaymentConfig.m0Popup = "";
                                }
                                // Slot 0 clears the logos of slots 1 and 2 and falls through to
                                // clear slot 3's logo below, so a later response with fewer
                                // methods does not leave stale logos behind. Later slots still
                                // keep their own logos because they are processed after this point
                                // in the list.
                                PaymentConfig.m1Logo = "";
                                PaymentConfig.m2Logo = "";
                            } else if (method.getName().equals(paymentMethods.get(1).getName())) {
                                if (method.getLogo() != null) {
                                    PaymentConfig.m1Logo = method.getLogo();
                                }
                                if (method.getName() != null) {
                                    PaymentConfig.m1Name = method.getName();
                                }
                                if (method.getOrder_url() != null) {
                                    PaymentConfig.m1OrderUrl = method.getOrder_url();
                                }
                                if (method.getType() != null) {
                                    PaymentConfig.m1Type = method.getType();
                                }
                                if (method.getPopup() != null) {
                                    PaymentConfig.m1Popup = method.getPopup();
                                } else {
                                    PaymentConfig.m1Popup = "";
                                }
                                // Slot 1 clears only slot 2's logo here, and slot 3's logo below.
                                PaymentConfig.m2Logo = "";
                            } else if (method.getName().equals(paymentMethods.get(2).getName())) {
                                if (method.getLogo() != null) {
                                    PaymentConfig.m2Logo = method.getLogo();
                                }
                                if (method.getName() != null) {
                                    PaymentConfig.m2Name = method.getName();
                                }
                                if (method.getOrder_url() != null) {
                                    PaymentConfig.m2OrderUrl = method.getOrder_url();
                                }
                                if (method.getType() != null) {
                                    PaymentConfig.m2Type = method.getType();
                                }
                                if (method.getPopup() != null) {
                                    PaymentConfig.m2Popup = method.getPopup();
                                } else {
                                    PaymentConfig.m2Popup = "";
                                }
                            } else if (method.getName().equals(paymentMethods.get(3).getName())) {
                                if (method.getLogo() != null) {
                                    PaymentConfig.m3Logo = method.getLogo();
                                }
                                if (method.getName() != null) {
                                    PaymentConfig.m3Name = method.getName();
                                }
                                if (method.getOrder_url() != null) {
                                    PaymentConfig.m3OrderUrl = method.getOrder_url();
                                }
                                if (method.getType() != null) {
                                    PaymentConfig.m3Type = method.getType();
                                }
                                if (method.getPopup() != null) {
                                    PaymentConfig.m3Popup = method.getPopup();
                                } else {
                                    PaymentConfig.m3Popup = "";
                                }
                                // Slot 3 skips the clearing below, so the logo it just set is
                                // kept.
                                continue;
                            } else {
                                continue;
                            }
                            // only the first three methods clear the fourth method's logo
                            PaymentConfig.m3Logo = "";
                        }
                        // With three methods A, B and C: A fills slot 0 and clears logos 1 to 3, B
                        // fills slot 1 and clears logos 2 and 3, and C fills slot 2 and clears
                        // logo 3. That leaves slots 0 to 2 set and m3Logo empty before
                        // onOrderCreated runs.
                        PayPresenterImpl.getView(presenter).onOrderCreated(result);
                    } else {
                        PayPresenterImpl.getView(presenter).showMessage(result.getErrmsg());
                    }
                } else {
                    // A non-ok status shows errmsg both as a toast and on the view.
                    ToastUtil.show(result.getErrmsg());
                    PayPresenterImpl.getView(presenter).showMessage(result.getErrmsg());
                }
            } else {
                // A body that parses to null gets the generic pay_request_fail text.
                PayPresenterImpl.getView(presenter).showMessage(ResUtils.getString(ResUtils.findResource("pay_request_fail", "string")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            PayPresenterImpl.getView(presenter).showMessage(ResUtils.getString(ResUtils.findResource("pay_request_fail", "string")));
        }
    }
}
