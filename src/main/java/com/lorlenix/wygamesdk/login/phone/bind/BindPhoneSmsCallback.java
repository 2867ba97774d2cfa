/*
 * RxJava observer for the SMS code sent while binding a phone. It parses the reply body and
 * reports to BindPhonePresenterImpl's view. Status ok triggers onSmsCodeSent, then the code-sent
 * text. A non-ok status shows the server errmsg twice, as a toast and in the view. A null parse or
 * any exception shows the send-error text.
 */
package com.lorlenix.wygamesdk.login.phone.bind;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import com.lorlenix.wygamesdk.bean.result.ResultSmsCode.ResultSmsCodeBody;
import com.lorlenix.wygamesdk.utils.JsonUtil;
import com.lorlenix.wygamesdk.utils.ResUtils;
import com.lorlenix.wygamesdk.utils.ResponseBodyUtil;
import com.lorlenix.wygamesdk.utils.ToastUtil;

import okhttp3.ResponseBody;

class BindPhoneSmsCallback implements Observer {

    final BindPhonePresenterImpl presenter;

    BindPhoneSmsCallback(BindPhonePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object t) {
        // The cast runs outside the try, so a wrong item type reaches the stream as an exception.
        handleResponse((ResponseBody) t);
    }

    public void handleResponse(ResponseBody response) {
        try {
            ResultSmsCodeBody resultSmsCodeBody = JsonUtil.fromJson(ResponseBodyUtil.readString(response), ResultSmsCodeBody.class);
            if (resultSmsCodeBody != null) {
                // A null status throws NullPointerException, which ends in the catch and its
                // send-error text.
                if (!resultSmsCodeBody.getStatus().equals("ok")) {
                    ToastUtil.show(resultSmsCodeBody.getErrmsg());
                    BindPhonePresenterImpl.getView(presenter).showMessage(resultSmsCodeBody.getErrmsg());
                    return;
                }
                // The view is told the code was sent before the confirmation text appears.
                BindPhonePresenterImpl.getView(presenter).onSmsCodeSent();
                BindPhonePresenterImpl.getView(presenter).showMessage(ResUtils.getString(ResUtils.findResource("verification_code_sent", "string")));
                return;
            }
            BindPhonePresenterImpl.getView(presenter).showMessage(ResUtils.getString(ResUtils.findResource("verification_code_send_error", "string")));
        } catch (Exception e) {
            e.printStackTrace();
            BindPhonePresenterImpl.getView(presenter).showMessage(ResUtils.getString(ResUtils.findResource("verification_code_send_error", "string")));
        }
    }

    /**
     * Errors raised before any reply leave the view without any message.
     */
    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
