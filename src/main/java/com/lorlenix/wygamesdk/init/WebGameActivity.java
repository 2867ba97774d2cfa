/*
 * Hosts a full-screen WebView with JavaScript enabled that loads PaymentConfig.redirectUrl on
 * creation, with link handling left to WebGameViewClient.
 */
package com.lorlenix.wygamesdk.init;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.lorlenix.wygamesdk.config.PaymentConfig;

/**
 * Shows the game on the url that init was redirected to.
 */
public class WebGameActivity extends Activity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebGameViewClient(this));
        setContentView(webView);
        // The static URL is read at creation, so its value at launch time decides the page.
        webView.loadUrl(PaymentConfig.redirectUrl);
    }
}
