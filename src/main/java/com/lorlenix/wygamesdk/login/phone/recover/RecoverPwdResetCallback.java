/*
 * RxJava observer for the password-reset request. The JSON reply is parsed into a reset result. If
 * the status is ok and a user name is present, it shows the success string and passes the name and
 * phone to the presenter. A non-ok status shows the server errmsg. Every other outcome shows the
 * reset-failure string, including a failed request.
 */
package com.lorlenix.wygamesdk.login.phone.recover;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import com.lorlenix.wygamesdk.bean.result.ResultResetPwd.ResultResetPwdBody;
import com.lorlenix.wygamesdk.utils.JsonUtil;
import com.lorlenix.wygamesdk.utils.ResUtils;
import com.lorlenix.wygamesdk.utils.ResponseBodyUtil;
import com.lorlenix.wygamesdk.utils.ToastUtil;

import okhttp3.ResponseBody;

class RecoverPwdResetCallback implements Observer {

    final RecoverPwdPresenter presenter;
    /**
     * Phone number from the request, forwarded with the returned user name to handleResetSuccess.
     */
    final String phone;

    RecoverPwdResetCallback(RecoverPwdPresenter presenter, String phone) {
        this.presenter = presenter;
        this.phone = phone;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object t) {
        // A non-ResponseBody item throws ClassCastException outside the try below.
        handleResponse((ResponseBody) t);
    }

    public void handleResponse(ResponseBody response) {
        try {
            ResultResetPwdBody resultResetPwdBody = JsonUtil.fromJson(ResponseBodyUtil.readString(response), ResultResetPwdBody.class);
            if (resultResetPwdBody != null) {
                // A null status throws NullPointerException and is handled by the catch below.
                if (!resultResetPwdBody.getStatus().equals("ok")) {
                    ToastUtil.show(resultResetPwdBody.getErrmsg());
                    RecoverPwdPresenter.getView(presenter).showMessage(resultResetPwdBody.getErrmsg());
                    return;
                }

                // Success needs both a user object and a non-null name; an ok reply without them
                // counts as a failure.
                if (resultResetPwdBody.getUser() != null && resultResetPwdBody.getUser().getName() != null) {
                    // The success text is shown before handleResetSuccess runs.
                    RecoverPwdPresenter.getView(presenter).showMessage(ResUtils.getString(ResUtils.findResource("recover_pwd_successs", "string")));
                    String username = resultResetPwdBody.getUser().getName();
                    RecoverPwdPresenter.handleResetSuccess(presenter, username, phone);
                    return;
                }
                RecoverPwdPresenter.getView(presenter).showMessage(ResUtils.getString(ResUtils.findResource("recover_pwd_fail", "string")));
                return;
            }
            RecoverPwdPresenter.getView(presenter).showMessage(ResUtils.getString(ResUtils.findResource("recover_pwd_fail", "string")));
        } catch (Exception e) {
            // Read or parse exceptions show the reset-failure message too.
            e.printStackTrace();
            RecoverPwdPresenter.getView(presenter).showMessage(ResUtils.getString(ResUtils.findResource("recover_pwd_fail", "string")));
        }
    }

    @Override
    public void onError(Throwable e) {
        // Transport errors show the same reset-failure text as a bad reply.
        RecoverPwdPresenter.getView(presenter).showMessage(ResUtils.getString(ResUtils.findResource("recover_pwd_fail", "string")));
    }

    @Override
    public void onComplete() {
    }

}
