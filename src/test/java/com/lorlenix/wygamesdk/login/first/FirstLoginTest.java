/*
 * Tests the first login screen reached through WyGame.login: visitor and WeChat logins, image
 * loading for its three image slots, and an error answer to the visitor request. open initialises
 * the game, starts login with a callback that stores the account in got, and fetches the
 * FirstLoginFragment from the opened SdkActivity. loggedIn then checks the saved account, the
 * WyFusion log and that the screen finishes.
 */
package com.lorlenix.wygamesdk.login.first;

import static org.junit.Assert.*;

import android.graphics.drawable.*;

import com.lorlenix.wygamesdk.SdkTestSupport;
import com.lorlenix.wygamesdk.bean.AccountInfo;
import com.lorlenix.wygamesdk.common.*;
import com.lorlenix.wygamesdk.login.visitor.*;
import com.lorlenix.wygamesdk.login.wyaccount.AccountLoginFragment;
import com.lorlenix.wygamesdk.utils.*;

import io.reactivex.Observer;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.robolectric.shadows.*;

public class FirstLoginTest extends SdkTestSupport {
    SdkActivity screen;
    AccountInfo got;

    FirstLoginFragment open() {
        initGame();
        WyGame.login(game, new WyCallback<AccountInfo>() {
            public void onSuccess(AccountInfo a) { got = a; }
            public void onFail(String m) { }
        });
        screen = openScreen();
        return (FirstLoginFragment) screen.getFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * Looks up a view of the fragment by resource name and clicks it.
     */
    void click(FirstLoginFragment f, String id) {
        f.getView().findViewById(ResUtils.findResource(id, "id")).performClick();
    }

    /**
     * Waits for the callback, then checks the newest saved account against it by uid plus token.
     * It also checks that the account holds the server's password for its name and has the label
     * for weixin or visitor. Finally it checks that the first WyFusion log line names the
     * registration type and that the screen is finishing.
     */
    AccountInfo loggedIn(String type) {
        await(() -> got != null);
        AccountInfo saved = SpUtils.getInstance().getAccounts().get(0);
        assertEquals(saved.getUid() + saved.getToken(), got.getUid() + got.getToken());
        assertEquals(server.passwordOf(saved.getName()), saved.getPassword());
        assertEquals(type.equals("weixin") ? "微信登录" : "游客登录", saved.getLoginType());
        assertEquals("register " + type, ShadowLog.getLogsForTag("WyFusion").get(0).msg);
        assertTrue(screen.isFinishing());
        return saved;
    }

    @Test
    public void visitorLoginWithImages() {
        // The middle path is expected not to load, so its slot keeps a GradientDrawable while the
        // other two get bitmaps.
        server.imagePaths = new String[]{"img/a.png", "img/missing.png", "img/c.png"};
        FirstLoginFragment f = open();
        await(() -> f.thirdImageView.getDrawable() instanceof BitmapDrawable);
        assertTrue(f.firstImageView.getDrawable() instanceof BitmapDrawable);
        assertTrue(f.secondImageView.getDrawable() instanceof GradientDrawable);
        click(f, "visitor_btn");
        AccountInfo saved = loggedIn("visitor");
        // A visitor account is named "visitor" followed by its uid.
        assertEquals("visitor" + saved.getUid(), saved.getName());
    }

    @Test
    public void weChatLogin() {
        click(open(), "wechat_btn");
        assertEquals("weixin_stand-in-openid", loggedIn("weixin").getName());
    }

    @Test
    public void errorAnswerShowsErrmsgThenAccountLink() {
        FirstLoginFragment f = open();
        // Builds a presenter on the fragment with a repository that answers an error
        // synchronously; the test relies on it taking over the visitor click below.
        new VisitorLoginPresenter(f, new VisitorRepository() {
            public void requestVisitorLogin(Observer<ResponseBody> o) {
                o.onNext(ResponseBody.create(null, "{\"status\":\"error\",\"errmsg\":\"关闭\"}"));
            }
        });
        click(f, "visitor_btn");
        assertEquals("关闭", ShadowToast.getTextOfLatestToast());
        // Exactly two toasts by now, the latest being the errmsg.
        assertEquals(2, ShadowToast.shownToastCount());
        // The latest dialog must be closed again after the error, and nothing may be saved or
        // passed to the callback.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(got == null && SpUtils.getInstance().getAccounts().isEmpty());
        // The account link still works after the failure and replaces the content fragment with
        // AccountLoginFragment.
        click(f, "account_login_tv");
        idle();
        assertTrue(screen.getFragmentManager().findFragmentById(android.R.id.content) instanceof AccountLoginFragment);
    }
}
