/*
 * Tests WyGame.pay against the test server. pay opens the payment screen for a fixed item and the
 * given amount with a recorder callback, and payWithAlipay picks the alipay slot. Tests then check
 * the outcome recorded in results, the toast and that the screen finishes. The cases are a paid
 * alipay answer after a server popup, an unpaid answer, a refused amount and a stopped server.
 */
package com.lorlenix.wygamesdk.pay;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.lorlenix.wygamesdk.SdkTestSupport;
import com.lorlenix.wygamesdk.bean.cp.PaymentInfo;
import com.lorlenix.wygamesdk.common.SdkActivity;
import com.lorlenix.wygamesdk.common.WyGame;
import com.lorlenix.wygamesdk.utils.ResUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends SdkTestSupport {
    private SdkActivity screen;

    private View view(String name) {
        return screen.findViewById(ResUtils.findResource(name, "id"));
    }

    private void pay(String amount) {
        // Initialises only when no game exists yet, so a test that already called initGame keeps
        // its game.
        if (game == null) {
            initGame();
        }
        WyGame.pay(game, new PaymentInfo("钻石", amount, "cp-1"), recorder());
        screen = openScreen();
    }

    /**
     * The server's two methods fill slots 0 and 1 only; slot 1 (alipay) opens the local pay screen.
     */
    private void payWithAlipay() {
        pay("6");
        View slot = view("pay_method_1");
        await(() -> slot.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view("pay_method_2").getVisibility());
        assertEquals("支付宝", ((TextView) view("pay_name_1")).getText().toString());
        slot.performClick();
    }

    @Test
    public void localPaidAfterPopupReportsSuccessAndCloses() {
        // Makes the server add a popup, an AlertDialog the test confirms before success is
        // reported.
        server.extraPopup = "请确认订单";
        // The next PayTask call is given this answer; the test expects it to end in payment
        // success.
        PayTask.answerNext("9000");
        payWithAlipay();
        ImageView logo = (ImageView) view("pay_logo_1");
        // Waits for the slot's logo to hold a BitmapDrawable with a non-null bitmap.
        await(() -> logo.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) logo.getDrawable()).getBitmap() != null);
        // Exact class match, so a dialog of a subclass does not end the wait.
        await(() -> ShadowDialog.getLatestDialog().getClass() == AlertDialog.class);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !results.isEmpty());
        assertEquals("[ok:支付成功]", results.toString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void localUnpaidReportsPayFailedAndCloses() {
        // With no answer queued, the test expects the failure path.
        payWithAlipay();
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[fail:支付失败]", results.toString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void refusedOrderReportsServerMessageAndCloses() {
        // The server refuses an amount of 0, so no method slot is shown.
        pay("0");
        await(() -> "订单金额无效".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, view("pay_method_0").getVisibility());
        assertEquals("[fail:订单金额无效]", results.toString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void unreachableServerReportsPayRequestFail() {
        initGame();
        // Stopped after init, so only the pay request fails.
        server.stop();
        pay("6");
        await(() -> "支付请求失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[fail:支付请求失败]", results.toString());
    }
}
