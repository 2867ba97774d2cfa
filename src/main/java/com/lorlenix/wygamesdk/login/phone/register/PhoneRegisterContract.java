package com.lorlenix.wygamesdk.login.phone.register;

import com.lorlenix.wygamesdk.login.phone.PhoneLoginContract;

/**
 * The phone screen: a code is sent to the number from the first login screen, then it logs in.
 */
public interface PhoneRegisterContract {
    interface PhoneRegisterView extends PhoneLoginContract.PhoneLoginView {
    }

    interface PhoneRegisterPresenter extends PhoneLoginContract.PhoneLoginPresenter {
        void requestCode(String phone);

        void login();

        void resendCode(String phone);
    }
}
