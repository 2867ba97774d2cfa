package com.lorlenix.wygamesdk.common;

import android.app.Dialog;
import android.net.Uri;
import android.webkit.WebView;

import com.lorlenix.wygamesdk.ball.FloatingMagnetView;
import com.lorlenix.wygamesdk.ball.FloatingView;
import com.lorlenix.wygamesdk.utils.ResUtils;
import com.lorlenix.wygamesdk.utils.UrlParser;

public class WyGameHandler {
    /**
     * Opens a dialog with a web view on the click url's decoded url parameter; its clicks go to
     * UrlDispatcher.
     */
    public static void showPopupWebView(String url) {
        Dialog dialog = new Dialog(FloatingView.get().getActivity());
        WebView webView = new WebView(dialog.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(FloatingMagnetView.CLIENT);
        webView.loadUrl(ResUtils.decodeUrl(UrlParser.getParam(Uri.parse(url), "url")));
        dialog.setContentView(webView);
        dialog.show();
    }
}
