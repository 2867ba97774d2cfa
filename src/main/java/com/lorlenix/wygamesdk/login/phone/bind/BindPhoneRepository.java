/*
 * Posts code and bind requests through RetrofitUtils and returns each raw reply to the observer.
 */
package com.lorlenix.wygamesdk.login.phone.bind;

import com.lorlenix.wygamesdk.utils.RetrofitUtils;

import io.reactivex.Observer;
import okhttp3.ResponseBody;

public class BindPhoneRepository implements BindPhoneContract.BindPhoneModel {
    @Override
    public void sendSmsCode(String phone, Observer<ResponseBody> observer) {
        RetrofitUtils.request(RetrofitUtils.getService().sendSmsCode(RetrofitUtils.fields("phone", phone)), observer);
    }

    @Override
    public void bindPhone(String accessUserId, String phone, String smsCode, Observer<ResponseBody> observer) {
        // The caller's accessUserId goes out as the uid field.
        RetrofitUtils.request(RetrofitUtils.getService().bindPhone(
                RetrofitUtils.fields("uid", accessUserId, "phone", phone, "code", smsCode)), observer);
    }
}
