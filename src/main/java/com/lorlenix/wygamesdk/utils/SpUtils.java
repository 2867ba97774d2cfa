package com.lorlenix.wygamesdk.utils;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorlenix.wygamesdk.bean.AccountInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's settings and the accounts saved on the device, in the app's SharedPreferences.
 */
public class SpUtils {
    private static final SpUtils INSTANCE = new SpUtils();

    public static SpUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        return ResUtils.getContext().getSharedPreferences("wy_game_sdk", 0);
    }

    public String get(String key) {
        return preferences().getString(key, "");
    }

    public void put(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    /**
     * The saved accounts, newest first.
     */
    public List<AccountInfo> getAccounts() {
        String json = get("wy_accounts");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, new TypeToken<List<AccountInfo>>() {}.getType());
    }

    /**
     * The logged-in account: the newest saved one, or null on a device with none.
     */
    public AccountInfo getLoggedInAccount() {
        List<AccountInfo> accounts = getAccounts();
        return accounts.isEmpty() ? null : accounts.get(0);
    }

    /**
     * Puts the account first, in place of a saved one with the same uid.
     */
    public void saveAccount(AccountInfo accountInfo) {
        List<AccountInfo> accounts = getAccounts();
        accounts.removeIf(saved -> TextUtils.equals(saved.getUid(), accountInfo.getUid()));
        accounts.add(0, accountInfo);
        put("wy_accounts", JsonUtil.toJson(accounts));
    }
}
