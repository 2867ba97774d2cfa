/*
 * Re-login for a stored account: login sends the account as JSON through the data source, with a
 * TokenLoginCallback holding that same AccountInfo. On success the callback fills in uid and token
 * and calls onLoginSuccess, which saves the account and tells the view. Failures go to the view's
 * onLoginFail instead.
 */
package com.lorlenix.wygamesdk.login;

import com.lorlenix.wygamesdk.base.BasePresenter;
import com.lorlenix.wygamesdk.bean.AccountInfo;
import com.lorlenix.wygamesdk.bean.result.ResultLogin.ResultLoginBody;
import com.lorlenix.wygamesdk.login.visitor.VisitorContract;
import com.lorlenix.wygamesdk.utils.JsonUtil;

/**
 * Logs a saved account back in by its token; its observer is TokenLoginCallback.
 */
public class LoginPresenter implements BasePresenter {
    public interface LoginView extends VisitorContract.VisitorView {
        void onLoginFail(AccountInfo accountInfo);
    }

    private final LoginView view;
    private final VisitorContract.VisitorDataSource dataSource;

    public LoginPresenter(LoginView view, VisitorContract.VisitorDataSource dataSource) {
        this.view = view;
        this.dataSource = dataSource;
        // The view is wired to this presenter as soon as it is built.
        view.setPresenter(this);
    }

    static LoginView getView(LoginPresenter presenter) {
        return presenter.view;
    }

    public void login(AccountInfo accountInfo) {
        dataSource.requestAccountLogin(JsonUtil.toJson(accountInfo), new TokenLoginCallback(this, accountInfo));
    }

    static void onLoginSuccess(LoginPresenter presenter, AccountInfo accountInfo, ResultLoginBody result) {
        // By now the AccountInfo carries the uid and token copied in by TokenLoginCallback, so
        // those are what gets saved.
        presenter.dataSource.saveAccount(JsonUtil.toJson(accountInfo), accountInfo.getPassword());
        presenter.view.onLoginFinished(true, accountInfo, "");
    }
}
