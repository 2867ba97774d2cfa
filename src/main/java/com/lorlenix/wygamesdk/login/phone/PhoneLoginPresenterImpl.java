/*
 * Runs the phone-code login screen through its view. requestCode writes the number into the view
 * and then sends the code request. login reads phone and code back from the view for loginByPhone.
 * Each request has its own observer in this package. The static helpers take the presenter as an
 * argument: handleLoginSuccess builds an AccountInfo and hands it to the view, and saveAccount
 * stores one with the view's phone.
 */
package com.lorlenix.wygamesdk.login.phone;

import com.lorlenix.wygamesdk.bean.AccountInfo;
import com.lorlenix.wygamesdk.bean.result.ResultLogin.ResultLoginBody;
import com.lorlenix.wygamesdk.login.phone.register.PhoneRegisterContract;
import com.lorlenix.wygamesdk.utils.ResUtils;
import com.lorlenix.wygamesdk.utils.SpUtils;

/**
 * Phone login: a code to the view's number, then login with it.
 */
public class PhoneLoginPresenterImpl implements PhoneRegisterContract.PhoneRegisterPresenter {
    private final PhoneRegisterContract.PhoneRegisterView view;
    private final PhoneLoginContract.PhoneLoginModel model;

    public PhoneLoginPresenterImpl(PhoneRegisterContract.PhoneRegisterView view, PhoneLoginContract.PhoneLoginModel model) {
        this.view = view;
        this.model = model;
        view.setPresenter(this);
    }

    static PhoneRegisterContract.PhoneRegisterView getView(PhoneLoginPresenterImpl presenter) {
        return presenter.view;
    }

    @Override
    public void requestSmsCode() {
        // The phone is read from the view at call time, so after requestCode it is the number just
        // set.
        model.sendSmsCode(view.getPhone(), new PhoneSmsCodeCallback(this));
    }

    @Override
    public void submitLogin() {
        // The phone is captured when the request is sent, so the callback gets the submitted
        // number even if the field changes afterwards.
        model.loginByPhone(view.getPhone(), view.getSmsCode(), new PhoneLoginResultCallback(this, view.getPhone()));
    }

    @Override
    public void requestCode(String phone) {
        // The number has to be in the view first, because requestSmsCode reads it from there.
        view.setPhone(phone);
        requestSmsCode();
    }

    @Override
    public void login() {
        submitLogin();
    }

    @Override
    public void resendCode(String phone) {
        // A resend takes the same path, so it also overwrites the view's number.
        requestCode(phone);
    }

    static void saveAccount(PhoneLoginPresenterImpl presenter, AccountInfo accountInfo, ResultLoginBody result) {
        // Whatever phone the account carried is replaced by the view's current number before
        // saving.
        accountInfo.setPhone(presenter.view.getPhone());
        SpUtils.getInstance().saveAccount(accountInfo);
        presenter.view.onAccountSaved(accountInfo, true);
    }

    static void handleLoginSuccess(PhoneLoginPresenterImpl presenter, String uid, String name, String password, String token, String phone) {
        // Argument order is uid, name, password, token, login type, an empty field, then the
        // current time in ms.
        AccountInfo accountInfo = new AccountInfo(uid, name, password, token,
                ResUtils.getString(ResUtils.findResource("login_type_phone_verification_code", "string")), "", System.currentTimeMillis());
        accountInfo.setPhone(phone);
        presenter.view.onLoginResult(true, accountInfo, "");
    }
}
