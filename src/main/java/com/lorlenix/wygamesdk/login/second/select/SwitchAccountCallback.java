/*
 * Handles the server reply to a login made for an existing AccountInfo. On status "ok" with a user
 * object, it copies the returned uid and token into that AccountInfo and passes both on to
 * SwitchAccountPresenter.onLoginSuccess. Every other outcome goes to the presenter's view, which
 * is fetched through the static SwitchAccountPresenter.getView.
 */
package com.lorlenix.wygamesdk.login.second.select;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import com.lorlenix.wygamesdk.bean.AccountInfo;
import com.lorlenix.wygamesdk.bean.result.ResultLogin.ResultLoginBody;
import com.lorlenix.wygamesdk.utils.JsonUtil;
import com.lorlenix.wygamesdk.utils.ResUtils;
import com.lorlenix.wygamesdk.utils.ResponseBodyUtil;
import com.lorlenix.wygamesdk.utils.ToastUtil;

import okhttp3.ResponseBody;

class SwitchAccountCallback implements Observer {
    final SwitchAccountPresenter presenter;
    /**
     * Changed in place on success, so the caller's instance ends up with the new uid and token and
     * an empty phone.
     */
    final AccountInfo accountInfo;

    SwitchAccountCallback(SwitchAccountPresenter presenter, AccountInfo accountInfo) {
        this.presenter = presenter;
        this.accountInfo = accountInfo;
    }

    @Override
    public void onSubscribe(Disposable d) {}

    @Override
    public void onNext(Object o) {
        handleResponse((ResponseBody) o);
    }

    @Override
    public void onError(Throwable e) {
        SwitchAccountPresenter.getView(presenter).showToast(ResUtils.getString(ResUtils.findResource("login_fail_please_check_network", "string")));
        SwitchAccountPresenter.getView(presenter).hideLoading();
    }

    @Override
    public void onComplete() {}

    public void handleResponse(ResponseBody body) {
        try {
            String responseStr = ResponseBodyUtil.readString(body);
            ResultLoginBody result = JsonUtil.fromJson(responseStr, ResultLoginBody.class);
            if (result != null) {
                // A non-ok status shows errmsg both through the view and as a global toast, then
                // hides the loading indicator.
                if (!result.getStatus().equals("ok")) {
                    SwitchAccountPresenter.getView(presenter).showToast(result.getErrmsg());
                    SwitchAccountPresenter.getView(presenter).hideLoading();
                    ToastUtil.show(result.getErrmsg());
                    return;
                }
                if (result.getUser() != null) {
                    accountInfo.setUid(result.getUser().getId());
                    accountInfo.setToken(result.getUser().getToken());
                    // The phone is cleared to an empty string rather than kept from the earlier
                    // account.
                    accountInfo.setPhone("");
                    SwitchAccountPresenter.onLoginSuccess(this.presenter, accountInfo, result);
                    return;
                }
                // An ok reply without a user is treated the same as a network failure.
                SwitchAccountPresenter.getView(presenter).showToast(ResUtils.getString(ResUtils.findResource("login_fail_please_check_network", "string")));
                SwitchAccountPresenter.getView(presenter).hideLoading();
            } else {
                SwitchAccountPresenter.getView(presenter).showToast(ResUtils.getString(ResUtils.findResource("login_fail_please_check_network", "string")));
                SwitchAccountPresenter.getView(presenter).hideLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike the other failure paths, this one ends the login through onLoginFinished with
            // a null account and does not call hideLoading itself.
            SwitchAccountPresenter.getView(presenter).onLoginFinished(false, null, ResUtils.getString(ResUtils.findResource("login_fail", "string")));
        }
    }
}
