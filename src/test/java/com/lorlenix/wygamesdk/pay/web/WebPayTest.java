package com.lorlenix.wygamesdk.pay.web;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.webkit.WebView;
import android.view.View;

import com.lorlenix.wygamesdk.SdkTestSupport;
import com.lorlenix.wygamesdk.bean.cp.PaymentInfo;
import com.lorlenix.wygamesdk.common.SdkActivity;
import com.lorlenix.wygamesdk.common.WyGame;
import com.lorlenix.wygamesdk.utils.ResUtils;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class WebPayTest extends SdkTestSupport {
    private ActivityController<SdkActivity> screen;
    private WebView web;

    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    private void poll(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Web pay through the slot's popup to the order's pay page.
     */
    private void openPayPage() {
        server.webPopup = "请在微信中完成支付";
        if (game == null) {
            initGame();
        }
        WyGame.pay(game, new PaymentInfo("钻石", "6", "cp-1"), recorder());
        screen = Robolectric.buildActivity(SdkActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        View slot = screen.get().findViewById(ResUtils.findResource("pay_method_0", "id"));
        await(() -> slot.getVisibility() == View.VISIBLE);
        slot.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        web = (WebView) screen.get().getFragmentManager().findFragmentById(android.R.id.content).getView();
        assertEquals(server.url() + "order/pay.html?order_id=" + server.lastOrderId(), shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Out to WeChat and back to the status check.
     */
    private void payInWallet() {
        openPayPage();
        String wallet = "weixin://wap/pay?order_id=" + server.lastOrderId();
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, wallet));
        assertEquals(wallet, shadowOf(game).getNextStartedActivity().getDataString());
        screen.pause().resume();
        idle();
        assertTrue(screen.get().getFragmentManager().findFragmentById(android.R.id.content) instanceof CheckPayStatusFragment);
    }

    @Test
    public void returnGameClosesPayPage() {
        openPayPage();
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "wyclick://return_game"));
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void paidOrderReportsSuccessAndCloses() {
        payInWallet();
        server.markPaid(server.lastOrderId());
        poll(2);
        await(() -> !results.isEmpty());
        assertEquals("[ok:支付成功]", results.toString());
        assertTrue(screen.get().isFinishing());
    }

    /**
     * A check after a paid one still asks six times; paid only at the sixth query, it has already
     * ended unpaid, and the game hears that alone.
     */
    @Test
    public void checkAfterPaidOnePollsSixTimesThenReportsFailOnce() {
        paidOrderReportsSuccessAndCloses();
        results.clear();
        payInWallet();
        // the order queries answer in step with the polls
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        Dialog loading = ShadowDialog.getLatestDialog();
        poll(10);
        assertTrue(loading.isShowing());
        assertEquals("[]", results.toString());
        server.markPaid(server.lastOrderId());
        poll(2);
        assertFalse(loading.isShowing());
        assertEquals("[fail:支付失败]", results.toString());
        assertTrue(screen.get().isFinishing());
    }
}
