/*
 * Declares the contracts for account login: an API that sends login and guest-login requests whose
 * raw response bodies go to an RxJava Observer, a presenter driven by start and an agreement flag,
 * and a view that shows loading, messages and account results and supplies the typed username and
 * password.
 */
package com.lorlenix.wygamesdk.login.wyaccount;

import io.reactivex.Observer;
import com.lorlenix.wygamesdk.base.BasePresenter;
import com.lorlenix.wygamesdk.base.BaseView;
import com.lorlenix.wygamesdk.bean.AccountInfo;

import okhttp3.ResponseBody;

public interface AccountContract {
    interface AccountApi {
        void login(String account, String password, Observer<ResponseBody> observer);

        void guestLogin(String account, String password, Observer<ResponseBody> observer);

        /**
         * Unlike login and guestLogin, register takes no observer, so this signature hands no
         * response back to the caller.
         */
        void register(String userId, String account, String password, String token, String loginType, String extra);
    }

    interface LoginPresenter extends BasePresenter {
        void setAgreed(boolean agreed);

        void start();
    }

    interface LoginView extends BaseView<LoginPresenter> {
        void hideLoading();

        void onLoginSuccess(AccountInfo accountInfo, String message);

        void onAccountResult(boolean success, AccountInfo accountInfo, String message);

        void onAccountSaved(AccountInfo accountInfo, boolean saved);

        void showLoading();

        void showMessage(String message);

        String getUsername();

        String getPassword();
    }

    void login(String account, String password, Observer<ResponseBody> observer);

    void guestLogin(String account, String password, Observer<ResponseBody> observer);

    void register(String userId, String account, String password, String token, String loginType, String extra);
}
