/*
 * Presenter for the password reset, holding the concrete fragment rather than an interface.
 * requestCode posts the phone with RecoverPwdSmsCallback. resetPassword posts phone, code and new
 * password with RecoverPwdResetCallback, which keeps the phone. A success comes back through
 * handleResetSuccess.
 */
package com.lorlenix.wygamesdk.login.phone.recover;

import com.lorlenix.wygamesdk.base.BasePresenter;
import com.lorlenix.wygamesdk.utils.RetrofitUtils;

/**
 * A code to the account's phone, then a new password with it.
 */
public class RecoverPwdPresenter implements BasePresenter {
    private final RecoverPwdFragment view;

    public RecoverPwdPresenter(RecoverPwdFragment view) {
        this.view = view;
        view.setPresenter(this);
    }

    static RecoverPwdFragment getView(RecoverPwdPresenter presenter) {
        return presenter.view;
    }

    public void requestCode(String phone) {
        RetrofitUtils.request(RetrofitUtils.getService().sendSmsCode(RetrofitUtils.fields("phone", phone)), new RecoverPwdSmsCallback(this));
    }

    public void resetPassword(String phone, String code, String password) {
        RetrofitUtils.request(RetrofitUtils.getService().resetPassword(
                RetrofitUtils.fields("phone", phone, "code", code, "password", password)), new RecoverPwdResetCallback(this, phone));
    }

    static void handleResetSuccess(RecoverPwdPresenter presenter, String username, String phone) {
        // Only the username reaches the fragment, which opens account login with it.
        presenter.view.onResetSuccess(username);
    }
}
