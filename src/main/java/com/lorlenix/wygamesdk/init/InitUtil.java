/*
 * Sets up the SDK for the game's activity and sends the init request, while keeping the state that
 * the callbacks in this package read and change. The constructor points the resource helper at the
 * activity and fills the static base-URL list once. It registers lifecycle callbacks and restores
 * the saved URL index as the global domain. Then it either shows a blocking exit dialog when
 * offline, or posts init to InitCallback. The static accessors take the instance as an argument,
 * so package classes can move the index and retry counters. applyInitResult publishes config into
 * static fields that other screens read, such as FirstLoginFragment's images.
 */
package com.lorlenix.wygamesdk.init;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.lorlenix.me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import com.lorlenix.wygamesdk.bean.result.ResultInit.ResultInitBody;
import com.lorlenix.wygamesdk.common.SdkActivity;
import com.lorlenix.wygamesdk.common.WyCallback;
import com.lorlenix.wygamesdk.utils.ResUtils;
import com.lorlenix.wygamesdk.utils.RetrofitUtils;
import com.lorlenix.wygamesdk.utils.SpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Starts the SDK against the game's server for the game's activity. Its callbacks are
 * FloatBallLifecycleCallbacks, ConfirmExitListener, InitCallback and SendAplCallback.
 */
public class InitUtil {
    /**
     * Static and process-wide, so each successful init overwrites these for every reader.
     */
    public static boolean isShowFloatBall;
    public static String userCenterUrl = "";
    public static List<String> firstLoginImages = new ArrayList<>();

    private final Activity activity;
    private final WyCallback<String> callback;
    private final List<String> gameActivities;
    /**
     * Holds the names of the SDK's own activity classes, returned by getSdkActivities beside
     * gameActivities.
     */
    private final List<String> sdkActivities = Arrays.asList(SdkActivity.class.getName(), WebGameActivity.class.getName());
    private int index;
    private int retries;
    private int retryLimit = 2;

    public InitUtil(Activity activity, WyCallback<String> callback) {
        this.activity = activity;
        this.callback = callback;
        // Immutable one-entry list holding the class name of the activity that built this
        // instance.
        gameActivities = Collections.singletonList(activity.getClass().getName());
        ResUtils.setContext(activity);
        // The list is static and filled only while empty, so a second InitUtil does not append the
        // resource URLs again.
        if (RetrofitUtils.BaseUrlLists.isEmpty()) {
            RetrofitUtils.BaseUrlLists.addAll(Arrays.asList(activity.getResources().getStringArray(
                    ResUtils.findResource("wy_base_urls", "array"))));
        }
        // Registered on the Application, so it sees every activity in the process, not just this
        // one.
        activity.getApplication().registerActivityLifecycleCallbacks(new FloatBallLifecycleCallbacks(this));
        String savedIndex = SpUtils.getInstance().get("base_url_index");
        // A missing or empty saved value means 0, the first URL, and a saved "1" means the second.
        // The value must parse as an int and lie within the list.
        index = TextUtils.isEmpty(savedIndex) ? 0 : Integer.parseInt(savedIndex);
        RetrofitUrlManager.getInstance().setGlobalDomain(RetrofitUtils.BaseUrlLists.get(index));
        NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            // Not cancelable, and no init is sent on this branch, so the confirm button is the
            // only way out.
            new AlertDialog.Builder(activity)
                    .setMessage(ResUtils.getString(ResUtils.findResource("wy_net_work_error", "string")))
                    .setCancelable(false)
                    .setPositiveButton(ResUtils.getString(ResUtils.findResource("confirm_exit", "string")), new ConfirmExitListener(this))
                    .show();
        } else {
            requestInit();
        }
    }

    /**
     * Each call builds a fresh InitCallback bound to this instance, and the only field sent is the
     * package name.
     */
    void requestInit() {
        RetrofitUtils.request(RetrofitUtils.getService().init(RetrofitUtils.fields("package", activity.getPackageName())), new InitCallback(this));
    }

    static List<String> getGameActivities(InitUtil util) {
        return util.gameActivities;
    }

    static List<String> getSdkActivities(InitUtil util) {
        return util.sdkActivities;
    }

    static int getIndex(InitUtil util) {
        return util.index;
    }

    /**
     * Changes only the field; it neither moves RetrofitUrlManager's domain nor saves to
     * preferences.
     */
    static int setIndex(InitUtil util, int index) {
        return util.index = index;
    }

    static int increaseIndex(InitUtil util) {
        // Post-increment: with index 1 this returns 1 and leaves index at 2.
        return util.index++;
    }

    /**
     * Init answered ok: applies its config, sends the apl report and tells the game.
     */
    static void applyInitResult(InitUtil util, ResultInitBody result) {
        // Config is stored before onSuccess, so the game already sees these values when it is
        // notified.
        isShowFloatBall = result.isShow_float_ball();
        userCenterUrl = result.getUser_center_url();
        firstLoginImages = result.getFirst_login_images();
        RetrofitUtils.request(RetrofitUtils.getService().sendApl(RetrofitUtils.fields("package", util.activity.getPackageName())), new SendAplCallback(util));
        util.callback.onSuccess(result.getStatus());
    }

    /**
     * Saving "base_url_index" as "1" makes the next constructor start on the second URL.
     */
    static void saveSetting(InitUtil util, String key, String value) {
        SpUtils.getInstance().put(key, value);
    }

    static void startWebGame(InitUtil util) {
        util.activity.startActivity(new Intent(util.activity, WebGameActivity.class));
    }

    static void reportFail(InitUtil util, String message) {
        util.callback.onFail(message);
    }

    static int getRetries(InitUtil util) {
        return util.retries;
    }

    static int setRetries(InitUtil util, int retries) {
        return util.retries = retries;
    }

    static int increaseRetries(InitUtil util) {
        // Returns the old count: from 0 it returns 0 and leaves 1.
        return util.retries++;
    }

    static int getRetryLimit(InitUtil util) {
        return util.retryLimit;
    }

    static int setRetryLimit(InitUtil util, int retryLimit) {
        return util.retryLimit = retryLimit;
    }
}
