package com.lorlenix.wygamesdk.login.visitor;

import com.lorlenix.wygamesdk.bean.AccountInfo;
import com.lorlenix.wygamesdk.utils.JsonUtil;
import com.lorlenix.wygamesdk.utils.ResUtils;
import com.lorlenix.wygamesdk.utils.RetrofitUtils;
import com.lorlenix.wygamesdk.utils.SpUtils;

import io.reactivex.Observer;
import okhttp3.ResponseBody;

/**
 * The server's visitor, token and third-party logins, and the accounts saved on the device.
 */
public class VisitorRepository implements VisitorContract.VisitorDataSource {
    @Override
    public void requestVisitorLogin(Observer<ResponseBody> callback) {
        RetrofitUtils.request(RetrofitUtils.getService().visitorLogin(
                RetrofitUtils.fields("package", ResUtils.getContext().getPackageName())), callback);
    }

    /**
     * accountInfo is a saved account as JSON; it logs in again by its uid and token.
     */
    @Override
    public void requestAccountLogin(String accountInfo, Observer<ResponseBody> callback) {
        AccountInfo info = JsonUtil.fromJson(accountInfo, AccountInfo.class);
        RetrofitUtils.request(RetrofitUtils.getService().tokenLogin(
                RetrofitUtils.fields("uid", info.getUid(), "token", info.getToken())), callback);
    }

    /**
     * Saves the account (as JSON) with the password, as the newest one.
     */
    @Override
    public void saveAccount(String action, String password) {
        AccountInfo info = JsonUtil.fromJson(action, AccountInfo.class);
        loginWithCredentials(info.getUid(), info.getName(), info.getHeadImgUrl(), password, info.getLoginType(), info.getToken());
    }

    @Override
    public void requestThirdPartyLogin(String type, String userId, String sign, Observer<ResponseBody> observer) {
        RetrofitUtils.request(RetrofitUtils.getService().thirdPartyLogin(
                RetrofitUtils.fields("type", type, "user_id", userId, "sign", sign)), observer);
    }

    /**
     * Saves a logged-in account on the device; extra is its password.
     */
    @Override
    public void loginWithCredentials(String uid, String nickName, String headImgUrl, String extra, String login_type, String token) {
        SpUtils.getInstance().saveAccount(new AccountInfo(uid, nickName, extra, token, login_type, headImgUrl, System.currentTimeMillis()));
    }
}
