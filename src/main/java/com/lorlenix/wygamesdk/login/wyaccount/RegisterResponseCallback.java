/*
 * Handles the raw response body of an account registration request the same way the login callback
 * does: it reads and parses the body into a login result, and on success saves the account and
 * asks the presenter to log in with the returned id and token. A user flagged as newly created is
 * also reported through the fusion utility before the account is saved. Transport errors show the
 * register_fail text, while an unreadable, null or user-less result shows register_exception.
 * Every failure path hides the loading indicator after the message.
 */
package com.lorlenix.wygamesdk.login.wyaccount;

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

class RegisterResponseCallback implements Observer {
    final LoginPresenterImpl presenter;
    final String username;
    final String password;

    RegisterResponseCallback(LoginPresenterImpl presenter, String username, String password) {
        this.presenter = presenter;
        this.username = username;
        this.password = password;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        LoginPresenterImpl.getView(presenter).showMessage(ResUtils.getString(ResUtils.findResource("register_fail", "string")));
        LoginPresenterImpl.getView(presenter).hideLoading();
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
            ResultLoginBody result = JsonUtil.fromJson(responseString, ResultLoginBody.class);
            if (result != null) {
                if (result.getStatus().equals("ok")) {
                    if (result.getUser() != null) {
                        // The created flag is compared as the string "1". Any other value skips
                        // the registration report but still saves the account and logs in.
                        if (result.getUser().getCreated().equals("1")) {
                            FusionUtil.getInstance().fusionRegister("WyAccount");
                        }
                        // The login type is the same account-login resource text the login
                        // callback uses, the extra field is empty, and the timestamp records when
                        // this response was handled.
                        AccountInfo accountInfo = new AccountInfo(
                                result.getUser().getId(),
                                username,
                                password,
                                result.getUser().getToken(),
                                ResUtils.getString(ResUtils.findResource("login_type_wk_account", "string")),
                                "",
                                System.currentTimeMillis()
                        );
                        LoginPresenterImpl.saveAccount(presenter, accountInfo, result);
                        LoginPresenterImpl.performLogin(presenter, result.getUser().getId(), username, password, result.getUser().getToken(), "");
                    } else {
                        LoginPresenterImpl.getView(presenter).showMessage(ResUtils.getString(ResUtils.findResource("register_exception", "string")));
                        LoginPresenterImpl.getView(presenter).hideLoading();
                    }
                } else {
                    // A non-ok status shows the server's errmsg on the view and, after hiding
                    // loading, also shows it as a toast.
                    LoginPresenterImpl.getView(presenter).showMessage(result.getErrmsg());
                    LoginPresenterImpl.getView(presenter).hideLoading();
                    ToastUtil.show(result.getErrmsg());
                }
            } else {
                LoginPresenterImpl.getView(presenter).showMessage(ResUtils.getString(ResUtils.findResource("register_exception", "string")));
                LoginPresenterImpl.getView(presenter).hideLoading();
            }
        } catch (Exception e) {
            // Exceptions from reading or parsing, or from a missing status or created value, all
            // end in this register_exception message.
            e.printStackTrace();
            LoginPresenterImpl.getView(presenter).showMessage(ResUtils.getString(ResUtils.findResource("register_exception", "string")));
            LoginPresenterImpl.getView(presenter).hideLoading();
        }
    }
}
