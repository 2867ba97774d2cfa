/*
 * Tests the saved-account screen shown by WyGame.login once accounts exist. twoVisitors creates
 * two accounts through the visitor button of the first login screen, and login then starts another
 * login whose callback stores the account in got. A valid newest account logs back in by token,
 * getting a new token while keeping its uid and the list at two entries. When the newest account
 * holds a refused token, the screen stays open with an error toast and another account can be
 * picked. A token-login reply without a status shows the network message.
 */
package com.lorlenix.wygamesdk.login.second.select;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ListView;

import com.lorlenix.wygamesdk.SdkTestSupport;
import com.lorlenix.wygamesdk.bean.AccountInfo;
import com.lorlenix.wygamesdk.common.WyCallback;
import com.lorlenix.wygamesdk.common.WyGame;
import com.lorlenix.wygamesdk.utils.ResUtils;
import com.lorlenix.wygamesdk.utils.SpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class SavedAccountsTest extends SdkTestSupport {
    private AccountInfo got;
    private Activity screen;

    private void click(String id) {
        screen.findViewById(ResUtils.findResource(id, "id")).performClick();
    }

    /** Two visitor accounts saved by the first login screen (newest first). */
    private List<AccountInfo> twoVisitors() {
        initGame();
        WyGame.login(game, recorder());
        screen = openScreen();
        click("visitor_btn");
        // Waits for the first visitor login to be recorded before starting the second.
        await(() -> results.size() == 1);
        click("visitor_btn");
        await(() -> results.size() == 2);
        return SpUtils.getInstance().getAccounts();
    }

    private void login() {
        WyGame.login(game, new WyCallback<AccountInfo>() {
            public void onSuccess(AccountInfo a) {
                got = a;
            }

            public void onFail(String m) {
            }
        });
        screen = openScreen();
    }

    /**
     * Checks that the login kept the old uid, saved the token it returned and got a token
     * different from the old one. It also checks that the list stays at two accounts and that the
     * screen closes.
     */
    private void assertLoggedIn(AccountInfo old) {
        await(() -> got != null);
        AccountInfo saved = SpUtils.getInstance().getAccounts().get(0);
        assertEquals(old.getUid(), got.getUid());
        assertEquals(old.getUid(), saved.getUid());
        assertEquals(got.getToken(), saved.getToken());
        assertNotEquals(old.getToken(), saved.getToken());
        assertEquals(2, SpUtils.getInstance().getAccounts().size());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void newestSavedAccountLogsBackInByToken() {
        AccountInfo newest = twoVisitors().get(0);
        // No click is needed: the newest account is logged in as soon as the screen opens.
        login();
        assertLoggedIn(newest);
    }

    @Test
    public void refusedTokenKeepsListOpenAndAnotherAccountCanBePicked() {
        List<AccountInfo> saved = twoVisitors();
        // saved.get(1) is the older account and saved.get(0) the newest.
        AccountInfo a = saved.get(1), b = saved.get(0);
        // Resaving a with a wrong token and an avatar URL puts it first, still as one of two
        // entries, so the automatic token login tries it and is refused.
        SpUtils.getInstance().saveAccount(new AccountInfo(a.getUid(), a.getName(), a.getPassword(), "wrong",
                a.getLoginType(), server.url() + "img/a.png", 0));
        login();
        SwitchLoggedinAccountFragment f = (SwitchLoggedinAccountFragment) screen.getFragmentManager()
                .findFragmentById(android.R.id.content);
        // The avatar URL saved above must load as a bitmap into the fragment's avatar view.
        await(() -> f.avatarImageView.getDrawable() instanceof BitmapDrawable);
        await(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen.isFinishing());
        assertNull(got);
        ListView list = screen.findViewById(ResUtils.findResource("account_lv", "id"));
        idle();
        // List items are the name and login type joined by two spaces; position 0 is a and is
        // checked.
        assertEquals(a.getName() + "  " + a.getLoginType(), list.getItemAtPosition(0));
        assertEquals(0, list.getCheckedItemPosition());
        // Picks position 1, which is b, before pressing login.
        list.performItemClick(list.getChildAt(1), 1, 1);
        click("login_btn");
        assertLoggedIn(b);
    }

    @Test
    public void pickedAccountWithRefusedTokenStaysOnList() {
        List<AccountInfo> saved = twoVisitors();
        AccountInfo a = saved.get(1);
        SpUtils.getInstance().saveAccount(new AccountInfo(a.getUid(), a.getName(), a.getPassword(), "wrong",
                a.getLoginType(), "", 0));
        login();
        // Waits for two toasts, then resets, so the latest toast below can only come from the
        // login click.
        await(() -> ShadowToast.shownToastCount() == 2);
        ShadowToast.reset();
        click("login_btn");
        await(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen.isFinishing());
        assertNull(got);
    }

    @Test
    public void replyWithoutStatusHidesLoadingAndStaysOnList() {
        twoVisitors();
        // The test server answers token login with a reply lacking a status, which must be handled
        // like a network failure.
        server.emptyReplyPath = "user/token_login";
        login();
        await(() -> "登录失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen.isFinishing());
        assertNull(got);
    }
}
