/*
 * RxJava observer for the phone-login SMS-code request. It reads the reply body as JSON and tells
 * the presenter's view what happened. Status ok calls onSmsCodeSent and then shows the code-sent
 * string. A non-ok status shows the server's errmsg both as a toast and in the view. An empty or
 * unreadable reply shows the send-error string.
 */
package com.lorlenix.wygamesdk.login.phone;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import com.lorlenix.wygamesdk.bean.result.ResultSmsCode.ResultSmsCodeBody;
import com.lorlenix.wygamesdk.utils.JsonUtil;
import com.lorlenix.wygamesdk.utils.ResUtils;
import com.lorlenix.wygamesdk.utils.ResponseBodyUtil;
import com.lorlenix.wygamesdk.utils.ToastUtil;

import okhttp3.ResponseBody;

class PhoneSmsCodeCallback implements Observer {

    final PhoneLoginPresenterImpl presenter;

    PhoneSmsCodeCallback(PhoneLoginPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object t) {
        // A non-ResponseBody item throws ClassCastException before the try in handleResponse.
        handleResponse((ResponseBody) t);
    }

    public void handleResponse(ResponseBody response) {
        try {
            ResultSmsCodeBody resultSmsCodeBody = JsonUtil.fromJson(ResponseBodyUtil.readString(response), ResultSmsCodeBody.class);
            if (resultSmsCodeBody != null) {
                // A missing status throws NullPointerException, which the catch handles with the
                // send-error string.
                if (!resultSmsCodeBody.getStatus().equals("ok")) {
                    ToastUtil.show(resultSmsCodeBody.getErrmsg());
                    PhoneLoginPresenterImpl.getView(presenter).showMessage(resultSmsCodeBody.getErrmsg());
                    return;
                }
                // onSmsCodeSent runs before the confirmation text is shown.
                PhoneLoginPresenterImpl.getView(presenter).onSmsCodeSent();
                PhoneLoginPresenterImpl.getView(presenter).showMessage(ResUtils.getString(ResUtils.findResource("verification_code_sent", "string")));
                return;
            }
            PhoneLoginPresenterImpl.getView(presenter).showMessage(ResUtils.getString(ResUtils.findResource("verification_code_send_error", "string")));
        } catch (Exception e) {
            e.printStackTrace();
            PhoneLoginPresenterImpl.getView(presenter).showMessage(ResUtils.getString(ResUtils.findResource("verification_code_send_error", "string")));
        }
    }

    /**
     * A request that fails before any reply arrives ends here and shows nothing in the view.
     */
    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }

}
