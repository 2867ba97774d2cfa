/*
 * Handles the server reply to a visitor login for VisitorLoginPresenter. An "ok" reply with a user
 * object is turned into a new AccountInfo of the login_type_visitor type. That account is passed,
 * with the parsed reply, to VisitorLoginPresenter.onLoginSuccess. Failures show a message on the
 * view and hide its loading indicator rather than calling onLoginFinished.
 */
package com.lorlenix.wygamesdk.login.visitor;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import com.lorlenix.wygamesdk.bean.AccountInfo;
import com.lorlenix.wygamesdk.bean.result.ResultLogin.ResultLoginBody;
import com.lorlenix.wygamesdk.fusion.FusionUtil;
import com.lorlenix.wygamesdk.utils.JsonUtil;
import com.lorlenix.wygamesdk.utils.ResUtils;
import com.lorlenix.wygamesdk.utils.ResponseBodyUtil;
import com.lorlenix.wygamesdk.utils.ToastUtil;

import okhttp3.ResponseBody;

class VisitorTokenLoginCallback implements Observer {
    final VisitorLoginPresenter presenter;

    VisitorTokenLoginCallback(VisitorLoginPresenter visitorPresenter) {
        presenter = visitorPresenter;
    }

    @Override
    public void onSubscribe(Disposable d) {}

    @Override
    public void onNext(Object o) {
        handleResponse((ResponseBody) o);
    }

    @Override
    public void onError(Throwable e) {
        VisitorLoginPresenter.getView(presenter).showMessage(ResUtils.getString(ResUtils.findResource("login_fail", "string")));
        VisitorLoginPresenter.getView(presenter).hideLoading();
    }

    @Override
    public void onComplete() {}

    public void handleResponse(ResponseBody body) {
        try {
            String responseStr = ResponseBodyUtil.readString(body);
            ResultLoginBody result = JsonUtil.fromJson(responseStr, ResultLoginBody.class);
            if (result != null) {
                if (result.getStatus().equals("ok")) {
                    if (result.getUser() != null) {
                        // Only a created value of exactly "1" reports a registration to FusionUtil
                        // under "visitor"; a null created field throws and lands in the catch
                        // block.
                        if (result.getUser().getCreated().equals("1")) {
                            FusionUtil.getInstance().fusionRegister("visitor");
                        }
                        // Only id, name, password and token come from the reply; the type, the
                        // empty sixth field and the current time are filled in locally.
                        final AccountInfo accountInfo = new AccountInfo(result.getUser().getId(), result.getUser().getName(), result.getUser().getPassword(), result.getUser().getToken(), ResUtils.getString(ResUtils.findResource("login_type_visitor", "string")), "", System.currentTimeMillis());
                        VisitorLoginPresenter.onLoginSuccess(presenter, accountInfo, result);
                    } else {
                        VisitorLoginPresenter.getView(presenter).showMessage(ResUtils.getString(ResUtils.findResource("login_fail", "string")));
                        VisitorLoginPresenter.getView(presenter).hideLoading();
                    }
                } else {
                    // The server's errmsg is shown twice, once in the view and once as a global
                    // toast.
                    VisitorLoginPresenter.getView(presenter).showMessage(result.getErrmsg());
                    ToastUtil.show(result.getErrmsg());
                    VisitorLoginPresenter.getView(presenter).hideLoading();
                }
            } else {
                VisitorLoginPresenter.getView(presenter).showMessage(ResUtils.getString(ResUtils.findResource("login_fail", "string")));
                VisitorLoginPresenter.getView(presenter).hideLoading();
            }

        } catch (Exception e) {
            // Read and parse failures, and a null status, get the same generic login_fail message
            // as a missing user or a null reply.
            e.printStackTrace();
            VisitorLoginPresenter.getView(presenter).showMessage(ResUtils.getString(ResUtils.findResource("login_fail", "string")));
            VisitorLoginPresenter.getView(presenter).hideLoading();
        }
    }
}
