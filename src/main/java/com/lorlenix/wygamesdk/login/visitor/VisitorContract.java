/*
 * Declares the visitor-login contract: the view the presenter drives, the presenter the view
 * calls, and a data source of server requests. The top-level methods repeat the five signatures of
 * VisitorDataSource. The request methods hand their replies to a caller-supplied Observer of
 * ResponseBody, such as the response callbacks in this package.
 */
package com.lorlenix.wygamesdk.login.visitor;

import io.reactivex.Observer;
import com.lorlenix.wygamesdk.base.BasePresenter;
import com.lorlenix.wygamesdk.base.BaseView;
import com.lorlenix.wygamesdk.bean.AccountInfo;
import com.lorlenix.wygamesdk.bean.result.ResultLogin.ResultLoginBody;

import okhttp3.ResponseBody;

public interface VisitorContract {

    void requestVisitorLogin(Observer<ResponseBody> callback);

    void requestAccountLogin(String accountInfo, Observer<ResponseBody> callback);

    void saveAccount(String action, String password);

    void requestThirdPartyLogin(String type, String userId, String sign, Observer<ResponseBody> observer);

    void loginWithCredentials(String uid, String nickName, String headImgUrl, String extra, String login_type, String token);

    /**
     * The response callbacks reach this view through VisitorLoginPresenter.getView and end a
     * failed attempt with showMessage, hideLoading or onLoginFinished.
     */
    interface VisitorView extends BaseView<VisitorPresenter> {

        void showAccount(AccountInfo accountInfo);

        void showFailure(String errorMessage);

        void showLoginResult(AccountInfo accountInfo, ResultLoginBody bodyEntity);

        void showToast(String info);

        void showRegisterResult(AccountInfo accountInfo, ResultLoginBody body);

        void hideLoading();

        void showMessage(String message);

        /**
         * On failure the callbacks pass a null bean, so implementations must accept null here when
         * isSuccess is false.
         */
        void onLoginFinished(boolean isSuccess, AccountInfo bean, String errorMessage);
    }

    interface VisitorPresenter extends BasePresenter {

        void onLogin();

        void onAccountLoaded(AccountInfo accountInfo);

        void showError(String message);
    }

    interface VisitorDataSource {

        void requestVisitorLogin(Observer<ResponseBody> callback);

        void requestAccountLogin(String accountInfo, Observer<ResponseBody> callback);

        void saveAccount(String action, String password);

        void requestThirdPartyLogin(String type, String userId, String sign, Observer<ResponseBody> observer);

        void loginWithCredentials(String uid, String nickName, String headImgUrl, String extra, String login_type, String token);
    }

}
