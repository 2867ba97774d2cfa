/*
 * Handler that dismisses the web payment fragment's loading indicator on message code 99 and
 * ignores every other code.
 */
package com.lorlenix.wygamesdk.pay.web;

import android.os.Handler;
import android.os.Message;

class WebPayHandler extends Handler {

    final WebPayFragment fragment;

    WebPayHandler(WebPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 99:
                fragment.dismissLoading();
                break;
        }
    }
}
