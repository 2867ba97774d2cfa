/*
 * Turns every VisitorView result into BaseFragment's onLoginFinished. Failures pass a null account
 * with the message. Login and register results count as success with an empty message, and the
 * response body is dropped. showToast goes straight to ToastUtil.
 */
package com.lorlenix.wygamesdk.login.visitor;

import com.lorlenix.wygamesdk.base.BaseFragment;
import com.lorlenix.wygamesdk.bean.AccountInfo;
import com.lorlenix.wygamesdk.bean.result.ResultLogin.ResultLoginBody;
import com.lorlenix.wygamesdk.utils.ToastUtil;

/**
 * The VisitorView ends that the first login screen and the saved-accounts screen share.
 */
public abstract class VisitorFragment extends BaseFragment implements VisitorContract.VisitorView {
    @Override
    public void showFailure(String errorMessage) {
        onLoginFinished(false, null, errorMessage);
    }

    @Override
    public void showLoginResult(AccountInfo accountInfo, ResultLoginBody bodyEntity) {
        onLoginFinished(true, accountInfo, "");
    }

    @Override
    public void showToast(String info) {
        ToastUtil.show(info);
    }

    @Override
    public void showRegisterResult(AccountInfo accountInfo, ResultLoginBody body) {
        // Registration is handled exactly like a login success, so the screen behaves the same for
        // a new account and an existing one.
        onLoginFinished(true, accountInfo, "");
    }
}
