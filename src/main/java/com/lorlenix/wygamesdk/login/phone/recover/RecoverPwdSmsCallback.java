/*
 * RxJava observer for the SMS code used in password recovery. It parses the reply and reports to
 * RecoverPwdPresenter's view. Status ok calls onSmsCodeSent, then shows the code-sent text. A
 * non-ok status shows errmsg as a toast and in the view. A null parse or any thrown exception
 * shows the send-error text.
 */
package com.lorlenix.wygamesdk.login.phone.recover;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import com.lorlenix.wygamesdk.bean.result.ResultSmsCode.ResultSmsCodeBody;
import com.lorlenix.wygamesdk.utils.JsonUtil;
import com.lorlenix.wygamesdk.utils.ResUtils;
import com.lorlenix.wygamesdk.utils.ResponseBodyUtil;
import com.lorlenix.wygamesdk.utils.ToastUtil;

import okhttp3.ResponseBody;

class RecoverPwdSmsCallback implements Observer {

    final RecoverPwdPresenter presenter;

    RecoverPwdSmsCallback(RecoverPwdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object t) {
        // Casting outside the try means a non-ResponseBody item is not caught by handleResponse.
        handleResponse((ResponseBody) t);
    }

    public void handleResponse(ResponseBody response) {
        try {
            ResultSmsCodeBody resultSmsCodeBody = JsonUtil.fromJson(ResponseBodyUtil.readString(response), ResultSmsCodeBody.class);
            if (resultSmsCodeBody != null) {
                // A null status throws NullPointerException, which the catch answers with the
                // send-error text.
                if (!resultSmsCodeBody.getStatus().equals("ok")) {
                    ToastUtil.show(resultSmsCodeBody.getErrmsg());
                    RecoverPwdPresenter.getView(presenter).showMessage(resultSmsCodeBody.getErrmsg());
                    return;
                }
                // onSmsCodeSent is called before the confirmation message.
                RecoverPwdPresenter.getView(presenter).onSmsCodeSent();
                RecoverPwdPresenter.getView(presenter).showMessage(ResUtils.getString(ResUtils.findResource("verification_code_sent", "string")));
                return;
            }
            RecoverPwdPresenter.getView(presenter).showMessage(ResUtils.getString(ResUtils.findResource("verification_code_send_error", "string")));
        } catch (Exception e) {
            e.printStackTrace();
            RecoverPwdPresenter.getView(presenter).showMessage(ResUtils.getString(ResUtils.findResource("verification_code_send_error", "string")));
        }
    }

    /**
     * Request errors with no reply end here and show no message.
     */
    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }

}
