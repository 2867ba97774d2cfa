/*
 * Runs visitor login and WeChat login for the first login screen. onLogin asks for a visitor login
 * with a VisitorTokenLoginCallback. onAccountLoaded sends the WeChat uid and token as a "weixin"
 * third-party login with a ThirdPartyLoginCallback. The callbacks reach back through the static
 * getView, onLoginSuccess and onThirdPartyLoginSuccess. Both success paths save the account on the
 * device first and then notify the view: a visitor login goes to showLoginResult, a third-party
 * login to showRegisterResult.
 */
package com.lorlenix.wygamesdk.login.visitor;

import com.lorlenix.wygamesdk.bean.AccountInfo;
import com.lorlenix.wygamesdk.bean.result.ResultLogin.ResultLoginBody;

/**
 * Visitor and WeChat login for the first login screen; its observers are VisitorLoginCallback
 * and ThirdPartyLoginCallback.
 */
public class VisitorLoginPresenter implements VisitorContract.VisitorPresenter {
    private final VisitorContract.VisitorView view;
    private final VisitorContract.VisitorDataSource dataSource;

    public VisitorLoginPresenter(VisitorContract.VisitorView view, VisitorContract.VisitorDataSource dataSource) {
        this.view = view;
        this.dataSource = dataSource;
        // Registers itself with the view, which keeps this presenter.
        view.setPresenter(this);
    }

    static VisitorContract.VisitorView getView(VisitorLoginPresenter presenter) {
        return presenter.view;
    }

    @Override
    public void onLogin() {
        dataSource.requestVisitorLogin(new VisitorTokenLoginCallback(this));
    }

    /**
     * The player that WeChat signed in: uid is its openid, token its sign.
     */
    @Override
    public void onAccountLoaded(AccountInfo accountInfo) {
        dataSource.requestThirdPartyLogin("weixin", accountInfo.getUid(), accountInfo.getToken(), new ThirdPartyLoginCallback(this));
    }

    @Override
    public void showError(String message) {
        view.showFailure(message);
    }

    static void onLoginSuccess(VisitorLoginPresenter presenter, AccountInfo accountInfo, ResultLoginBody result) {
        // Saving happens before the view is notified, so the account is already on the device when
        // the view reacts.
        save(presenter, accountInfo);
        presenter.view.showLoginResult(accountInfo, result);
    }

    static void onThirdPartyLoginSuccess(VisitorLoginPresenter presenter, AccountInfo accountInfo, ResultLoginBody result) {
        save(presenter, accountInfo);
        presenter.view.showRegisterResult(accountInfo, result);
    }

    private static void save(VisitorLoginPresenter presenter, AccountInfo info) {
        // The password is passed in the slot that loginWithCredentials calls extra. Both callbacks
        // build the AccountInfo with an empty sixth argument, so the head image URL saved for
        // these logins is empty.
        presenter.dataSource.loginWithCredentials(info.getUid(), info.getName(), info.getHeadImgUrl(), info.getPassword(), info.getLoginType(), info.getToken());
    }
}
