/*
 * Receives the server reply to a real-name verification request for one name and ID number. It
 * reports the outcome both to the global WyGame.sIResultRealName listener, when one is set, and to
 * the RealNameFragment that started it. onNext reads the body as a string, parses it as a
 * ResultRealNameBody and branches on its status, while onError and every failed branch report
 * through onFail.
 */
package com.lorlenix.wygamesdk.login.realname;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import com.lorlenix.wygamesdk.bean.cp.RealNameInfo;
import com.lorlenix.wygamesdk.bean.result.ResultRealName.ResultRealNameBody;
import com.lorlenix.wygamesdk.common.WyGame;
import com.lorlenix.wygamesdk.utils.JsonUtil;
import com.lorlenix.wygamesdk.utils.ResUtils;
import com.lorlenix.wygamesdk.utils.ResponseBodyUtil;
import com.lorlenix.wygamesdk.utils.ToastUtil;

import okhttp3.ResponseBody;

class RealNameCallback implements Observer {
    /**
     * The fragment is used for messages, for its accountInfo and for its activity.
     */
    final RealNameFragment fragment;
    final String realName;
    final String idNumber;

    RealNameCallback(RealNameFragment fragment, String realName, String idNumber) {
        this.fragment = fragment;
        this.realName = realName;
        this.idNumber = idNumber;
    }

    @Override
    public void onSubscribe(Disposable d) {}

    @Override
    public void onNext(Object o) {
        // Assumes the observable emits ResponseBody values; any other item type throws a
        // ClassCastException from here.
        handleResponse((ResponseBody) o);
    }

    @Override
    public void onError(Throwable e) {
        // Network or stream errors reach the listener as the generic network-error string; the
        // fragment shows nothing in this path.
        if (WyGame.sIResultRealName != null) {
            WyGame.sIResultRealName.onFail(ResUtils.getString(ResUtils.findResource("wy_net_work_error", "string")));
        }
        Log.e("DDDD", "实名认证错误，请检查");
    }

    @Override
    public void onComplete() {}

    public void handleResponse(ResponseBody body) {
        try {
            String responseStr = ResponseBodyUtil.readString(body);
            ResultRealNameBody result = JsonUtil.fromJson(responseStr, ResultRealNameBody.class);
            if (result != null) {
                // Only the exact status "ok" counts as success, and the RealNameInfo then carries
                // the name and ID number given to the constructor, not values from the reply.
                if (result.getStatus().equals("ok")) {
                    RealNameInfo realNameInfo = new RealNameInfo(realName, idNumber);
                    if (WyGame.sIResultRealName != null) {
                        WyGame.sIResultRealName.onSuccess(realNameInfo);
                    }
                    fragment.showMsg(ResUtils.getString(ResUtils.findResource("wy_real_name_success", "string")));
                    fragment.onVerifyFinished(true, fragment.accountInfo, "");
                    // Passing 0 for both resources means no enter or exit animation. A detached
                    // fragment has no activity left to animate.
                    if (fragment.getActivity() != null) {
                        fragment.getActivity().overridePendingTransition(0, 0);
                    }
                } else {
                    // The server's errmsg goes three ways: to the listener, to a toast and to the
                    // fragment's message view.
                    if (WyGame.sIResultRealName != null) {
                        WyGame.sIResultRealName.onFail(result.getErrmsg());
                    }
                    ToastUtil.show(result.getErrmsg());
                    fragment.showMsg(result.getErrmsg());
                }
            } else {
                if (WyGame.sIResultRealName != null) {
                    WyGame.sIResultRealName.onFail(ResUtils.getString(ResUtils.findResource("wy_net_work_error", "string")));
                }
                fragment.showMsg(ResUtils.getString(ResUtils.findResource("wy_net_work_error", "string")));
            }
        } catch (Exception e) {
            // A read or parse failure, including a null status, reaches the listener as a network
            // error, but unlike the null-result branch nothing is shown in the fragment.
            if (WyGame.sIResultRealName != null) {
                WyGame.sIResultRealName.onFail(ResUtils.getString(ResUtils.findResource("wy_net_work_error", "string")));
            }
            e.printStackTrace();
        }
    }
}
