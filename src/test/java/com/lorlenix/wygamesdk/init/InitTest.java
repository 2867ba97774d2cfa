/*
 * Drives WyGame.init against the shared test server and checks how each init answer is handled. An
 * ok answer is reported, the chosen base-URL index is stored and the server's float-ball flag is
 * applied. A redirect with a URL opens WebGameActivity on that URL, while a redirect without one
 * or an error status fails the callback. An unreachable first base URL falls through to the next
 * one, and no network shows an exit dialog. Each test sets server fields first, then starts the
 * game and waits on the recorded results or on the started activity.
 */
package com.lorlenix.wygamesdk.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.lorlenix.wygamesdk.SdkTestSupport;
import com.lorlenix.wygamesdk.common.WyGame;
import com.lorlenix.wygamesdk.config.PaymentConfig;
import com.lorlenix.wygamesdk.utils.RetrofitUtils;
import com.lorlenix.wygamesdk.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class InitTest extends SdkTestSupport {
    /**
     * Builds a fully set-up plain Activity as the game and starts init with a callback from
     * recorder(), so tests set server fields before calling it.
     */
    private void startGame() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        WyGame.init(game, recorder());
    }

    @Test
    public void okInitReportsAplSavesIndexAndAppliesBallFlag() {
        server.floatBall = false;
        // Set to true first so the false read below can only come from the server's floatBall
        // value.
        InitUtil.isShowFloatBall = true;
        startGame();
        // Waits for the callback and also for exactly one apl report counted by the server.
        await(() -> !results.isEmpty() && server.aplReports.get() == 1);
        assertEquals("[ok:ok]", results.toString());
        // Index into RetrofitUtils.BaseUrlLists; with no dead entry inserted, the first entry
        // answers.
        assertEquals("0", SpUtils.getInstance().get("base_url_index"));
        assertEquals(false, InitUtil.isShowFloatBall);
        assertEquals(server.url() + "center.html", InitUtil.userCenterUrl);
    }

    @Test
    public void redirectWithUrlOpensWebGame() {
        server.initStatus = "redirect";
        server.redirectUrl = server.url() + "game.html";
        startGame();
        // Waits until init asks the game to start another activity; peek leaves the intent queued
        // for getNextStartedActivity below.
        await(() -> shadowOf(game).peekNextStartedActivity() != null);
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(WebGameActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(server.redirectUrl, PaymentConfig.redirectUrl);
        assertEquals(server.redirectUrl, SpUtils.getInstance().get("wyRedirectUrl"));
        // Starts WebGameActivity from the captured intent to confirm its webView loads the
        // redirect URL.
        WebGameActivity webGame = Robolectric.buildActivity(WebGameActivity.class, intent).setup().get();
        assertEquals(server.redirectUrl, shadowOf(webGame.webView).getLastLoadedUrl());
    }

    @Test
    public void redirectWithoutUrlFailsWithInitFail() {
        // Redirect status with no redirectUrl set on the server.
        server.initStatus = "redirect";
        startGame();
        await(() -> !results.isEmpty());
        assertEquals("[fail:初始化失败]", results.toString());
    }

    @Test
    public void errorStatusFailsWithItsErrmsg() {
        server.initStatus = "closed";
        startGame();
        await(() -> !results.isEmpty());
        assertEquals("[fail:游戏暂未开放]", results.toString());
    }

    @Test
    public void unreachableFirstUrlMovesOnToTheSecond() throws Exception {
        // Binds a free port and closes it, so the URL points at a port with nothing listening and
        // the connection fails.
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        String dead = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        closed.close();
        // Puts the dead URL ahead of the server's URL, so a successful init must have used index
        // 1.
        RetrofitUtils.BaseUrlLists.add(0, dead);
        startGame();
        // Up to 100 rounds: wait until a result exists or the main looper has a delayed task, then
        // advance the looper clock by one second so that delayed work can run.
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            await(() -> !results.isEmpty() || shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals("[ok:ok]", results.toString());
        assertEquals("1", SpUtils.getInstance().get("base_url_index"));
    }

    @Test
    public void noNetworkShowsConfirmExitDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivityManager manager = activity.getSystemService(ConnectivityManager.class);
        // A null active network makes the device look offline before init runs.
        shadowOf(manager).setActiveNetworkInfo(null);
        game = activity;
        WyGame.init(game, recorder());
        // No wait is used: the dialog is already the latest one when init returns.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("[fail:确认退出]", results.toString());
    }
}
