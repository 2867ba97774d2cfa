/*
 * Builds a vertical column of four buttons, one per SDK call, and then starts SDK init with a
 * callback that only records its outcome in a field. The login, pay and real-name clicks pass a
 * callback from print, which writes each result to standard output. The phone-binding call takes
 * no callback. init runs after setContentView, so the buttons exist before any init answer
 * arrives.
 */
package com.lorlenix.wygamesdk.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lorlenix.wygamesdk.bean.cp.PaymentInfo;
import com.lorlenix.wygamesdk.common.WyCallback;
import com.lorlenix.wygamesdk.common.WyGame;

/**
 * A game's main activity: it starts the SDK in onCreate and has a button for each SDK call.
 */
public class ExampleGameActivity extends Activity {
    /**
     * Stays null until init answers, then holds "init ok: ..." or "init failed: ...", which a test
     * can poll.
     */
    String initAnswer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.VERTICAL);
        addButton(buttons, "登录", v -> WyGame.login(this, print("login")));
        // The amount goes in as the string "6", and "game-order-1" is the game's own order id.
        addButton(buttons, "支付", v -> WyGame.pay(this, new PaymentInfo("钻石", "6", "game-order-1"), print("pay")));
        addButton(buttons, "实名认证", v -> WyGame.realName(this, print("realName")));
        addButton(buttons, "绑定手机", v -> WyGame.bindPhone(this));
        setContentView(buttons);
        WyGame.init(this, new WyCallback<String>() {
            public void onSuccess(String result) {
                initAnswer = "init ok: " + result;
            }

            public void onFail(String message) {
                initAnswer = "init failed: " + message;
            }
        });
    }

    private void addButton(LinearLayout buttons, String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        buttons.addView(button);
    }

    /**
     * Generic, so one helper serves callbacks of different result types. call prefixes each
     * printed line, for example "pay failed: <message>".
     */
    private <T> WyCallback<T> print(String call) {
        return new WyCallback<T>() {
            public void onSuccess(T result) {
                System.out.println(call + " ok: " + result);
            }

            public void onFail(String message) {
                System.out.println(call + " failed: " + message);
            }
        };
    }
}
