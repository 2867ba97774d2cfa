/*
 * Connects account login and account creation to the server and the device. login posts name and
 * password to the login endpoint. guestLogin posts the same two fields to the register endpoint.
 * register never calls the server; it stores an AccountInfo in SpUtils stamped with the current
 * time. Both requests give the observer the raw ResponseBody.
 */
package com.lorlenix.wygamesdk.login.wyaccount;

import com.lorlenix.wygamesdk.bean.AccountInfo;
import com.lorlenix.wygamesdk.utils.RetrofitUtils;
import com.lorlenix.wygamesdk.utils.SpUtils;

import io.reactivex.Observer;
import okhttp3.ResponseBody;

/**
 * Account login and the register request on the server; register stores the account on the device.
 */
public class AccountRepository implements AccountContract.AccountApi {
    @Override
    public void login(String account, String password, Observer<ResponseBody> observer) {
        RetrofitUtils.request(RetrofitUtils.getService().login(RetrofitUtils.fields("name", account, "password", password)), observer);
    }

    @Override
    public void guestLogin(String account, String password, Observer<ResponseBody> observer) {
        // Despite its name, this calls the register service, not a login service.
        RetrofitUtils.request(RetrofitUtils.getService().register(RetrofitUtils.fields("name", account, "password", password)), observer);
    }

    @Override
    public void register(String userId, String account, String password, String token, String loginType, String extra) {
        // extra sits in the sixth constructor slot, the same slot VisitorRepository fills with
        // headImgUrl.
        SpUtils.getInstance().saveAccount(new AccountInfo(userId, account, password, token, loginType, extra, System.currentTimeMillis()));
    }
}
