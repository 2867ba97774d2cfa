/*
 * Shows agreement text in content_tv. onCreateView inflates the layout by resource name, and a
 * background thread fetches the text for the argument type. The thread then posts the text to
 * UserAgreementHandler with the type as the message's what. A failed request is printed and leaves
 * the text empty, so the handler gets a message either way.
 */
package com.lorlenix.wygamesdk.login.wyaccount;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlenix.wygamesdk.base.BaseFragment;
import com.lorlenix.wygamesdk.utils.ResUtils;
import com.lorlenix.wygamesdk.utils.RetrofitUtils;

/**
 * The user agreement (argument type 0) or the privacy policy (1), as the server has it.
 */
public class UserAgreementFragment extends BaseFragment {
    TextView contentTextView;

    private final UserAgreementHandler handler = new UserAgreementHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(ResUtils.findResource("wy_fragment_user_agreement", "layout"), container, false);
        root.setOnTouchListener(this);
        contentTextView = root.findViewById(ResUtils.findResource("content_tv", "id"));
        // Bundle.getInt reads a missing "type" key as 0.
        int type = getArguments().getInt("type");
        new Thread(() -> {
            String text = "";
            try {
                // blockingFirst waits on the calling thread, which is why the request runs on its
                // own thread and not in onCreateView.
                text = RetrofitUtils.getService().agreement(RetrofitUtils.fields("type", String.valueOf(type))).blockingFirst().string();
            } catch (Exception e) {
                e.printStackTrace();
            }
            handler.obtainMessage(type, text).sendToTarget();
        }).start();
        return root;
    }
}
