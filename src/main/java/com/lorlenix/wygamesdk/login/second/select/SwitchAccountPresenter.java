/*
 * Logs a saved account in again. switchAccount turns the AccountInfo into JSON and gives the data
 * source a SwitchAccountCallback that holds this presenter and that same object. The callback
 * reaches the private view and data source only through the static getView and onLoginSuccess. On
 * success, the account is saved with its password before the view is told the login finished.
 */
package com.lorlenix.wygamesdk.login.second.select;

import com.lorlenix.wygamesdk.base.BasePresenter;
import com.lorlenix.wygamesdk.bean.AccountInfo;
import com.lorlenix.wygamesdk.bean.result.ResultLogin.ResultLoginBody;
import com.lorlenix.wygamesdk.login.visitor.VisitorContract;
import com.lorlenix.wygamesdk.utils.JsonUtil;

/**
 * Logs in the saved account that the player picked; its observer is SwitchAccountCallback.
 */
public class SwitchAccountPresenter implements BasePresenter {
    private final VisitorContract.VisitorView view;
    private final VisitorContract.VisitorDataSource dataSource;

    public SwitchAccountPresenter(VisitorContract.VisitorView view, VisitorContract.VisitorDataSource dataSource) {
        this.view = view;
        this.dataSource = dataSource;
        // Registers itself with the view, which is how the view's switchAccountPresenter field
        // gets filled.
        view.setPresenter(this);
    }

    static VisitorContract.VisitorView getView(SwitchAccountPresenter presenter) {
        return presenter.view;
    }

    public void switchAccount(AccountInfo accountInfo) {
        dataSource.requestAccountLogin(JsonUtil.toJson(accountInfo), new SwitchAccountCallback(this, accountInfo));
    }

    static void onLoginSuccess(SwitchAccountPresenter presenter, AccountInfo accountInfo, ResultLoginBody result) {
        // The JSON is built after the callback has already replaced uid and token in this object,
        // so the saved copy has the new values.
        presenter.dataSource.saveAccount(JsonUtil.toJson(accountInfo), accountInfo.getPassword());
        presenter.view.onLoginFinished(true, accountInfo, "");
    }
}
