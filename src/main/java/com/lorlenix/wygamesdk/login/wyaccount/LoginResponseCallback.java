/*
 * Handles the raw response body of a password login request by reading it as a string and parsing
 * it as JSON into a login result. The result becomes either a saved account plus a follow-up login
 * call on the presenter, or an error shown on the presenter's view. Each failure path shows a
 * message and then hides the loading indicator, while the success path leaves loading alone and
 * hands off to the presenter. The typed username and password are kept from construction because
 * the response only carries the user id and token.
 */
package com.lorlenix.wygamesdk.login.wyaccount;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import com.lorlenix.wygamesdk.bean.AccountInfo;
import com.lorlenix.wygamesdk.bean.result.ResultLogin.ResultLoginBody;
import com.lorlenix.wygamesdk.utils.JsonUtil;
import com.lorlenix.wygamesdk.utils.ResUtils;
import com.lorlenix.wygamesdk.utils.ResponseBodyUtil;
import com.lorlenix.wygamesdk.utils.ToastUtil;

import okhttp3.ResponseBody;

class LoginResponseCallback implements Observer {
    final LoginPresenterImpl presenter;
    final String username;
    final String password;

    LoginResponseCallback(LoginPresenterImpl presenter, String username, String password) {
        this.presenter = presenter;
        this.username = username;
        this.password = password;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        LoginPresenterImpl.getView(presenter).showMessage(ResUtils.getString(ResUtils.findResource("login_fail_please_check_network", "string")));
        LoginPresenterImpl.getView(presenter).hideLoading();
    }

    @Override
    public void onNext(Object responseObj) {
        // The observer is raw, so each emitted item is cast to ResponseBody here; any other type
        // throws ClassCastException in this method, outside the try in handleResponse.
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
                // Only the exact status "ok" counts as success; any other status shows the
                // server's errmsg both as a toast and on the view.
                if (result.getStatus().equals("ok")) {
                    if (result.getUser() != null) {
                        AccountInfo accountInfo = new AccountInfo(
                                result.getUser().getId(),
                                username,
                                password,
                                result.getUser().getToken(),
                                ResUtils.getString(ResUtils.findResource("login_type_wk_account", "string")),
                                "",
                                System.currentTimeMillis());
                        // The account is saved first, and then performLogin is called with the
                        // same id, name, password and token and an empty extra value.
                        LoginPresenterImpl.saveAccount(presenter, accountInfo, result);
                        LoginPresenterImpl.performLogin(presenter, result.getUser().getId(), username, password, result.getUser().getToken(), "");
                    } else {
                        LoginPresenterImpl.getView(presenter).showMessage(ResUtils.getString(ResUtils.findResource("login_fail_please_check_network", "string")));
                        LoginPresenterImpl.getView(presenter).hideLoading();
                    }
                } else {
                    ToastUtil.show(result.getErrmsg());
                    LoginPresenterImpl.getView(presenter).showMessage(result.getErrmsg());
                    LoginPresenterImpl.getView(presenter).hideLoading();
                }
            } else {
                LoginPresenterImpl.getView(presenter).showMessage(ResUtils.getString(ResUtils.findResource("login_fail_please_check_network", "string")));
                LoginPresenterImpl.getView(presenter).hideLoading();
            }
        } catch (Exception e) {
            // Any exception from reading, parsing or the null-sensitive checks above, such as a
            // missing status, ends here with the generic network-failure message.
            e.printStackTrace();
            LoginPresenterImpl.getView(presenter).showMessage(ResUtils.getString(ResUtils.findResource("login_fail_please_check_network", "string")));
            LoginPresenterImpl.getView(presenter).hideLoading();
        }
    }
}
