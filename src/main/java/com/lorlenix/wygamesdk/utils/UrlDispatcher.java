/*
 * Routes SDK click URLs by comparing their path or prefix with string resources, testing in order
 * so that the first match wins. The routes are a popup web view, opening or closing the
 * floating-ball sidebar, direct http links, and WeChat share requests. A share request may
 * override ThemeConfig.wxAppId and then starts a background share task chosen by its type.
 * isForeground separately reports whether the ActivityManager lists this process as foreground.
 */
package com.lorlenix.wygamesdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.lorlenix.wygamesdk.ball.FloatingMagnetView;
import com.lorlenix.wygamesdk.common.WyGameHandler;

import sdk.config.app.values.ThemeConfig;

public class UrlDispatcher {
    /**
     * Whether this app's process is in the foreground.
     */
    public static boolean isForeground() {
        ActivityManager manager = (ActivityManager) ResUtils.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // The list is searched for this process's pid, and if the pid is absent the method returns
        // false.
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == android.os.Process.myPid()) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static void dispatch(String url) {
        final String path = UrlParser.getPath(url);
        if (path.equals(ResUtils.getString(ResUtils.
                findResource("wy_click_popup_web_view", "string")))) { //URL跳转至网页
            WyGameHandler.showPopupWebView(url);
        } else if (path.equals(ResUtils.getString(ResUtils.
                findResource("wy_click_open_center", "string")))) { //打开用户中心
            String fromUrl = UrlParser.getParam(Uri.parse(url), "url");
            // A missing or empty url parameter yields an empty string, so the sidebar never
            // receives an undecoded value.
            fromUrl = !TextUtils.isEmpty(fromUrl) ? ResUtils.decodeUrl(fromUrl) : "";
            FloatingMagnetView.initFloatBallSidebar(fromUrl);
        } else if (url.startsWith(ResUtils.getString(ResUtils.
                findResource("wy_click_close_center", "string")))) { //关闭用户中心
            FloatingMagnetView.removeFloatBallSidebar();
        } else if (path.startsWith("http")) { //直接跳转
            ResUtils.openUrl(url);
        } else if (url.startsWith(ResUtils.getString(ResUtils.findResource("wy_app_wx_share", "string")))
                && path.equals(ResUtils.getString(ResUtils.findResource("wy_app_wx_share", "string")))) { //微信分享
            final Uri uri = Uri.parse(url);
            String type = UrlParser.getParam(uri, "type");
            String appid = UrlParser.getParam(uri, "appid");
            appid = ResUtils.decodeUrl(appid);
            if (!TextUtils.isEmpty(appid)) {
                ThemeConfig.wxAppId = appid;
            }
            // Any other type starts no share, and a null type makes a String switch throw a
            // NullPointerException.
            switch (type) {
                case "image": { //图片分享
                    new Thread(new ImageShareTask(uri)).start();
                }
                break;
                case "webpage": { //网页分享
                    new Thread(new WebpageShareTask(uri)).start();
                }
                break;
            }
        }
    }
}
