/*
 * Sends phone-code and phone-login requests through the shared RetrofitUtils service and passes
 * each raw ResponseBody to the caller's observer.
 */
package com.lorlenix.wygamesdk.login.phone;

import com.lorlenix.wygamesdk.utils.RetrofitUtils;

import io.reactivex.Observer;
import okhttp3.ResponseBody;

public class PhoneLoginRepository implements PhoneLoginContract.PhoneLoginModel {
    @Override
    public void sendSmsCode(String phone, Observer<ResponseBody> observer) {
        RetrofitUtils.request(RetrofitUtils.getService().sendSmsCode(RetrofitUtils.fields("phone", phone)), observer);
    }

    @Override
    public void loginByPhone(String phone, String smsCode, Observer<ResponseBody> observer) {
        // The form fields are named phone and code.
        RetrofitUtils.request(RetrofitUtils.getService().phoneLogin(RetrofitUtils.fields("phone", phone, "code", smsCode)), observer);
    }

    /**
     * The server registers a new number at its first loginByPhone (created "1"); there is no
     * separate request.
     */
    @Override
    public void register(String accessToken, String openId, String phone, String smsCode, String accountCode, String appUserID) {
        // Every call throws, so callers reach registration only through loginByPhone.
        throw new UnsupportedOperationException("a phone account is registered by loginByPhone");
    }
}
