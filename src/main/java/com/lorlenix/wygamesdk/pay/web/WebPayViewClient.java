/*
 * WebViewClient for the payment page. Load errors and HTTP errors dismiss the fragment's loading
 * indicator, and each navigation is routed by its URL. A URL matching the "return_game" string
 * closes the activity. weixin and alipay scheme URLs are opened in an external app through an
 * ACTION_VIEW intent. http and https URLs load normally, and any other scheme is blocked.
 */
package com.lorlenix.wygamesdk.pay.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorlenix.wygamesdk.common.CommonHelper;
import com.lorlenix.wygamesdk.utils.ToastUtil;
import com.lorlenix.wygamesdk.utils.ResUtils;

class WebPayViewClient extends WebViewClient {

    final WebPayFragment fragment;

    WebPayViewClient(WebPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        fragment.dismissLoading();
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        fragment.dismissLoading();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The test asks whether the resource text ends with the url, not the reverse, so a url
        // equal to the whole resource or to any tail of it closes the activity.
        if (ResUtils.getString(ResUtils.findResource("return_game", "string"))
                .endsWith(url)) {
            fragment.finishActivity();
            return true;
        }
        if (url.startsWith("weixin:") ||
                url.startsWith("alipays:") ||
                url.startsWith("alipay")) {
            try {
                // This flag is set before the launch and cleared only in the catch, so after a
                // successful launch it stays true.
                CommonHelper.launchingExternal = true;
                ResUtils.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                fragment.dismissLoading();
            } catch (Exception e) {
                // If startActivity throws, for example when no app handles the scheme, the
                // external URL is cleared, a prompt to install the client is shown and the payment
                // activity closes.
                CommonHelper.externalUrl = "";
                ToastUtil.show(ResUtils.getString(
                        ResUtils.findResource("wy_check_client_install", "string")));
                CommonHelper.launchingExternal = false;
                e.printStackTrace();
                fragment.dismissLoading();
                fragment.finishActivity();
            }
            return true;
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            return super.shouldOverrideUrlLoading(view, url);
        } else {
            // Returning true stops the WebView from loading schemes it cannot handle.
            return true;
        }
    }
}
