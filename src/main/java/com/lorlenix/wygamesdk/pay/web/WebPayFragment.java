/*
 * Loads the order_url argument in a JavaScript-enabled WebView with WebPayViewClient, and queues
 * message 99 to WebPayHandler three seconds later. When the fragment resumes with
 * CommonHelper.launchingExternal set, it clears the flag and moves to CheckPayStatusFragment with
 * the same arguments, so order_id carries over.
 */
package com.lorlenix.wygamesdk.pay.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lorlenix.wygamesdk.base.BaseFragment;
import com.lorlenix.wygamesdk.common.CommonHelper;

/**
 * The order's pay page; back from a wallet app it checks whether the order was paid.
 */
public class WebPayFragment extends BaseFragment {
    private final WebPayHandler handler = new WebPayHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebPayViewClient(this));
        showLoading();
        webView.loadUrl(getArguments().getString("order_url"));
        handler.sendEmptyMessageDelayed(99, 3000);
        return webView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (CommonHelper.launchingExternal) {
            // The flag is cleared before the check is shown, so a later resume doesn't start a
            // second check.
            CommonHelper.launchingExternal = false;
            CheckPayStatusFragment checkPayStatusFragment = new CheckPayStatusFragment();
            checkPayStatusFragment.setArguments(getArguments());
            show(checkPayStatusFragment);
        }
    }

    void dismissLoading() {
        hideLoading();
    }
}
