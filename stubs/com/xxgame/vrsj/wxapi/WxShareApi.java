/*
 * Stand-in for the host game's WeChat bridge (WeChat's share and sign-in are outside services):
 * it shares nothing, but records the last share so a run can read it, and signs a player in
 * with a fixed stand-in openid and sign.
 */
package com.xxgame.vrsj.wxapi;

import android.graphics.Bitmap;

public class WxShareApi {
    public static volatile String lastShare;

    public static void shareBitmap(String text, boolean timeline, Bitmap bitmap) {
        lastShare = "image " + bitmap.getWidth() + "x" + bitmap.getHeight();
    }

    public static void shareWebpage(String url, String title, String content, Bitmap bitmap) {
        lastShare = "webpage " + url + " " + title + " " + content + " " + (bitmap != null);
    }

    /**
     * The signed-in player: its openid and the sign for it.
     */
    public static String[] signIn() {
        return new String[]{"stand-in-openid", "stand-in-sign"};
    }
}
