/*
 * Defines the phone-login MVP contract: a view that shows messages and login results, a presenter
 * that starts the SMS-code and login requests, and a model that performs them. Network replies
 * come back through an RxJava Observer of ResponseBody, which callbacks such as
 * PhoneSmsCodeCallback and PhoneLoginResultCallback parse.
 */
package com.lorlenix.wygamesdk.login.phone;

import io.reactivex.Observer;
import com.lorlenix.wygamesdk.base.BasePresenter;
import com.lorlenix.wygamesdk.base.BaseView;
import com.lorlenix.wygamesdk.bean.AccountInfo;

import okhttp3.ResponseBody;

public interface PhoneLoginContract {

    /**
     * Same request methods as PhoneLoginModel, declared again on the outer contract.
     */
    void sendSmsCode(String phone, Observer<ResponseBody> observer);

    void loginByPhone(String phone, String smsCode, Observer<ResponseBody> observer);

    /**
     * Takes no observer, so the caller gets no result from this call.
     */
    void register(String accessToken, String openId, String phone, String smsCode, String accountCode, String appUserID);

    /**
     * Getters supply the entered phone and code to the presenter; the on-methods receive outcomes.
     */
    interface PhoneLoginView extends BaseView<PhoneLoginPresenter> {

        void showMessage(String message);

        void setPhone(String phone);

        String getPhone();

        String getSmsCode();

        void onSmsCodeSent();

        void onLoginSuccess(AccountInfo accountInfo, String phone);

        void onAccountSaved(AccountInfo accountInfo, boolean success);

        void onLoginResult(boolean success, AccountInfo accountInfo, String message);

    }

    interface PhoneLoginPresenter extends BasePresenter {

        void requestSmsCode();

        void submitLogin();

    }

    /**
     * Each request method hands its ResponseBody to the observer passed in rather than returning
     * it.
     */
    interface PhoneLoginModel {

        void sendSmsCode(String phone, Observer<ResponseBody> observer);

        void loginByPhone(String phone, String smsCode, Observer<ResponseBody> observer);

        void register(String accessToken, String openId, String phone, String smsCode, String accountCode, String appUserID);

    }

}
