package com.lorlenix.wygamesdk.common;

import android.view.View;

import com.lorlenix.wygamesdk.ball.FloatingView;
import com.lorlenix.wygamesdk.bean.AccountInfo;

/**
 * State shared by the SDK's screens: the game's callbacks, a wallet app being launched, and the
 * float ball.
 */
public class CommonHelper {
    public static WyCallback<String> payCallback;
    public static WyCallback<AccountInfo> loginCallback;
    public static boolean launchingExternal;
    public static String externalUrl = "";

    public static void showFloatBall() {
        FloatingView.get().getBall().setVisibility(View.VISIBLE);
    }

    public static void hideFloatBall() {
        FloatingView.get().getBall().setVisibility(View.GONE);
    }
}
