/*
 * Applies agreement or privacy text, delivered as Android Handler messages, to the content
 * TextView of the user agreement fragment it was built with, and makes the view scroll in every
 * case.
 */
package com.lorlenix.wygamesdk.login.wyaccount;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.lorlenix.wygamesdk.utils.ResUtils;

class UserAgreementHandler extends Handler {
    final UserAgreementFragment fragment;
    UserAgreementHandler(UserAgreementFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Runs on the thread of the Looper this handler is bound to, which must be the UI thread
     * because it updates a TextView. msg.obj must be a String or null, and any other what value is
     * ignored.
     */
    @Override
    public void handleMessage(Message msg) {
        String msgBody;
        // 0: user agreement text, 1: privacy policy text; falls back to the bundled text when empty
        switch (msg.what) {
            case 0:
                msgBody = (String) msg.obj;
                if (!TextUtils.isEmpty(msgBody)) {
                    // The scrolling movement method is set in every branch so long text can be
                    // scrolled inside the TextView itself.
                    fragment.contentTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
                    fragment.contentTextView.setText(msgBody);
                } else {
                    fragment.contentTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
                    fragment.contentTextView.setText(ResUtils.getString(ResUtils.findResource("wy_user_agreement", "string")));
                }
                break;
            case 1:
                msgBody = (String) msg.obj;
                if (!TextUtils.isEmpty(msgBody)) {
                    fragment.contentTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
                    fragment.contentTextView.setText(msgBody);
                } else {
                    fragment.contentTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
                    fragment.contentTextView.setText(ResUtils.getString(ResUtils.findResource("wy_user_privacy", "string")));
                }
                break;
        }
    }
}
