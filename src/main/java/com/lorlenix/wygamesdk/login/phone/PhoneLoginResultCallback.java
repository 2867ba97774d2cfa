/*
 * RxJava observer for the phone-login request that turns the JSON reply into a login. A non-ok
 * status shows the server's error text. An ok reply with a user records a fusion registration when
 * the account was just created, saves the account, then reports success through the presenter. Any
 * other outcome falls back to the network-failure string resource.
 */
package com.lorlenix.wygamesdk.login.phone;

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

/**
 * Parses the phone-login response. A failed request shows the network-failure message.
 */
class PhoneLoginResultCallback implements Observer {

    /**
     * Presenter whose view and account helpers are reached through its static accessors getView,
     * saveAccount and handleLoginSuccess.
     */
    final PhoneLoginPresenterImpl presenter;

    /**
     * Phone number captured when the request was made; it is passed on to handleLoginSuccess.
     */
    final String phone;

    PhoneLoginResultCallback(PhoneLoginPresenterImpl presenter, String phone) {
        this.presenter = presenter;
        this.phone = phone;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object t) {
        // The raw Observer type receives Object, so anything that is not a ResponseBody throws
        // ClassCastException here, outside the try below.
        handleResponse((ResponseBody) t);
    }

    public void handleResponse(ResponseBody response) {
        try {
            // A null parse result falls through to the network-failure message at the end of the
            // try.
            ResultLoginBody resultLoginBody = JsonUtil.fromJson(ResponseBodyUtil.readString(response), ResultLoginBody.class);
            if (resultLoginBody != null) {
                // A null status throws NullPointerException, which the catch turns into the
                // network-failure message.
                if (!resultLoginBody.getStatus().equals("ok")) {
                    ToastUtil.show(resultLoginBody.getErrmsg());
                    PhoneLoginPresenterImpl.getView(presenter).showMessage(resultLoginBody.getErrmsg());
                    return;
                }
                if (resultLoginBody.getUser() != null) {
                    // Only a created value of exactly "1" counts as a new registration.
                    if (resultLoginBody.getUser().getCreated().equals("1")) {
                        // 注册成功融合消息
                        FusionUtil.getInstance().fusionRegister("mobile");
                    }
                    // Login type is the localized phone-verification-code label, the field after
                    // it is left empty, and the current time is stored as the timestamp.
                    AccountInfo accountInfo = new AccountInfo(
                            resultLoginBody.getUser().getId(),
                            resultLoginBody.getUser().getName(),
                            resultLoginBody.getUser().getPassword(),
                            resultLoginBody.getUser().getToken(),
                            ResUtils.getString(ResUtils.findResource("login_type_phone_verification_code", "string")),
                            "",
                            System.currentTimeMillis());
                    // The account is saved before success is reported, so handleLoginSuccess runs
                    // after the record exists.
                    PhoneLoginPresenterImpl.saveAccount(presenter, accountInfo, resultLoginBody);

                    PhoneLoginPresenterImpl.handleLoginSuccess(presenter,
                            resultLoginBody.getUser().getId(),
                            resultLoginBody.getUser().getName(),
                            resultLoginBody.getUser().getPassword(),
                            resultLoginBody.getUser().getToken(),
                            phone);
                    return;
                }
                // Status ok but no user object is still treated as a failed login.
                PhoneLoginPresenterImpl.getView(presenter).showMessage(ResUtils.getString(ResUtils.findResource("login_fail_please_check_network", "string")));
                return;
            }
            PhoneLoginPresenterImpl.getView(presenter).showMessage(ResUtils.getString(ResUtils.findResource("login_fail_please_check_network", "string")));
        } catch (Exception e) {
            e.printStackTrace();
            PhoneLoginPresenterImpl.getView(presenter).showMessage(ResUtils.getString(ResUtils.findResource("login_fail_please_check_network", "string")));
        }
    }

    @Override
    public void onError(Throwable e) {
        // Transport errors show the same network-failure message as a bad reply.
        PhoneLoginPresenterImpl.getView(presenter).showMessage(ResUtils.getString(ResUtils.findResource("login_fail_please_check_network", "string")));
    }

    @Override
    public void onComplete() {
    }

}
