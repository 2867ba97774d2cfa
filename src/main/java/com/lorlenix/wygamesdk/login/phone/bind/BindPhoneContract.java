/*
 * Defines the MVP contract for binding a phone number to an account. The presenter first requests
 * an SMS code, then confirms the bind for a user id. The model sends both requests and hands each
 * ResponseBody to an RxJava Observer.
 */
package com.lorlenix.wygamesdk.login.phone.bind;

import io.reactivex.Observer;
import com.lorlenix.wygamesdk.base.BasePresenter;
import com.lorlenix.wygamesdk.base.BaseView;

import okhttp3.ResponseBody;

public interface BindPhoneContract {

    void sendSmsCode(String phone, Observer<ResponseBody> observer);

    /**
     * The user id given to confirmBind is presumably what arrives here as accessUserId; the code
     * shown does not confirm it.
     */
    void bindPhone(String accessUserId, String phone, String smsCode, Observer<ResponseBody> observer);

    interface BindPhoneView extends BaseView<BindPhonePresenter> {

        void showMessage(String message);

        String getPhone();

        String getSmsCode();

        void onSmsCodeSent();

        /**
         * Called once the bind has succeeded.
         */
        void onBindSuccess();

    }

    interface BindPhonePresenter extends BasePresenter {

        void requestSmsCode();

        void confirmBind(String userId);

    }

    interface BindPhoneModel {

        void sendSmsCode(String phone, Observer<ResponseBody> observer);

        void bindPhone(String accessUserId, String phone, String smsCode, Observer<ResponseBody> observer);

    }

}
