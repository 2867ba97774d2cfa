/*
 * The entry points a game calls. init builds an InitUtil that does the setup. login, pay and
 * realName store the game's callback in a static field, so each new call replaces the previous
 * callback of its kind. Each method except init then opens SdkActivity on the matching screen.
 * login picks its first screen from the accounts saved on the device, and pay passes the
 * PaymentInfo as a serializable argument.
 */
package com.lorlenix.wygamesdk.common;

import android.app.Activity;
import android.os.Bundle;

import com.lorlenix.wygamesdk.bean.AccountInfo;
import com.lorlenix.wygamesdk.bean.cp.PaymentInfo;
import com.lorlenix.wygamesdk.bean.cp.RealNameInfo;
import com.lorlenix.wygamesdk.init.InitUtil;
import com.lorlenix.wygamesdk.login.first.FirstLoginFragment;
import com.lorlenix.wygamesdk.login.phone.bind.BindPhoneFragment;
import com.lorlenix.wygamesdk.login.realname.RealNameFragment;
import com.lorlenix.wygamesdk.login.second.select.SwitchLoggedinAccountFragment;
import com.lorlenix.wygamesdk.pay.PayFragment;
import com.lorlenix.wygamesdk.utils.SpUtils;

/**
 * The calls a game makes: init first, from its main activity's onCreate.
 */
public class WyGame {
    /**
     * Static, so only the latest real-name caller is kept.
     */
    public static WyCallback<RealNameInfo> sIResultRealName;

    public static void init(Activity activity, WyCallback<String> callback) {
        new InitUtil(activity, callback);
    }

    /**
     * Logs the last saved account back in, or opens the first login screen on a new device.
     */
    public static void login(Activity activity, WyCallback<AccountInfo> callback) {
        CommonHelper.loginCallback = callback;
        // With no saved account, FirstLoginFragment opens; any saved account opens the account
        // switch screen instead.
        SdkActivity.start(activity, SpUtils.getInstance().getAccounts().isEmpty()
                ? FirstLoginFragment.class : SwitchLoggedinAccountFragment.class, null);
    }

    public static void pay(Activity activity, PaymentInfo paymentInfo, WyCallback<String> callback) {
        CommonHelper.payCallback = callback;
        Bundle args = new Bundle();
        // PaymentInfo is Serializable, which lets it travel in the bundle under payment_info.
        args.putSerializable("payment_info", paymentInfo);
        SdkActivity.start(activity, PayFragment.class, args);
    }

    public static void realName(Activity activity, WyCallback<RealNameInfo> callback) {
        sIResultRealName = callback;
        SdkActivity.start(activity, RealNameFragment.class, null);
    }

    /**
     * No callback is stored for this call.
     */
    public static void bindPhone(Activity activity) {
        SdkActivity.start(activity, BindPhoneFragment.class, null);
    }
}
