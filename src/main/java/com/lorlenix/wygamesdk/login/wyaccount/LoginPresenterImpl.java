/*
 * Drives the account-name login screen. Each action first checks the agreement flag, then shows
 * loading and sends the view's name and password to the AccountApi, with a callback built around
 * this presenter. The constructor registers the presenter with the view, so the view holds it from
 * construction on. The package-level static helpers reach the presenter's view and api: one saves
 * an account through api.register and then tells the view, the other builds an AccountInfo stamped
 * with the current time and reports it as a success.
 */
package com.lorlenix.wygamesdk.login.wyaccount;

import com.lorlenix.wygamesdk.bean.AccountInfo;
import com.lorlenix.wygamesdk.bean.result.ResultLogin.ResultLoginBody;
import com.lorlenix.wygamesdk.utils.ResUtils;

/**
 * Logs in or registers the name and password that the view holds, once the agreement is accepted.
 */
public class LoginPresenterImpl implements AccountContract.LoginPresenter {
    private final AccountContract.LoginView view;
    private final AccountContract.AccountApi api;
    /**
     * False until setAgreed(true) is called; while it is false, start and register only show the
     * please-agree message and send nothing.
     */
    private boolean agreed;

    public LoginPresenterImpl(AccountContract.LoginView view, AccountContract.AccountApi api) {
        this.view = view;
        this.api = api;
        view.setPresenter(this);
    }

    static AccountContract.LoginView getView(LoginPresenterImpl presenter) {
        return presenter.view;
    }

    @Override
    public void setAgreed(boolean agreed) {
        this.agreed = agreed;
    }

    @Override
    public void start() {
        if (checkAgreed()) {
            view.showLoading();
            api.login(view.getUsername(), view.getPassword(), new LoginResponseCallback(this, view.getUsername(), view.getPassword()));
        }
    }

    public void register() {
        if (checkAgreed()) {
            view.showLoading();
            // Registration is sent through api.guestLogin with the same view values, paired with a
            // RegisterResponseCallback.
            api.guestLogin(view.getUsername(), view.getPassword(), new RegisterResponseCallback(this, view.getUsername(), view.getPassword()));
        }
    }

    private boolean checkAgreed() {
        if (!agreed) {
            // The message is looked up by resource name on each call, so it follows the app's
            // current locale.
            view.showMessage(ResUtils.getString(ResUtils.findResource("wy_please_agree", "string")));
        }
        return agreed;
    }

    static void saveAccount(LoginPresenterImpl presenter, AccountInfo accountInfo, ResultLoginBody result) {
        presenter.api.register(accountInfo.getUid(), accountInfo.getName(), accountInfo.getPassword(), accountInfo.getToken(), accountInfo.getLoginType(), accountInfo.getHeadImgUrl());
        presenter.view.onAccountSaved(accountInfo, true);
    }

    static void performLogin(LoginPresenterImpl presenter, String uid, String username, String password, String token, String extra) {
        // The login type is the string resource login_type_wk_account, and the timestamp is the
        // moment this runs; the result is reported as true with an empty third argument.
        presenter.view.onAccountResult(true, new AccountInfo(uid, username, password, token,
                ResUtils.getString(ResUtils.findResource("login_type_wk_account", "string")), extra, System.currentTimeMillis()), "");
    }
}
