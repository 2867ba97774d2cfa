/*
 * Tests the account-password screens reached from the first login screen: registration behind the
 * agreement checkbox, agreement and privacy text, password recovery by verification code, and
 * password login. login clears saved accounts, got and toasts, starts WyGame.login and opens its
 * screen, so one test can run several logins in turn. The view helpers look up views inside the
 * current content fragment, and click idles so fragment changes apply. assertLoggedIn checks the
 * callback's name and login type, that the same uid was saved first, and that the screen finishes.
 */
package com.lorlenix.wygamesdk.login.wyaccount;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lorlenix.wygamesdk.SdkTestSupport;
import com.lorlenix.wygamesdk.bean.AccountInfo;
import com.lorlenix.wygamesdk.common.SdkActivity;
import com.lorlenix.wygamesdk.common.WyCallback;
import com.lorlenix.wygamesdk.common.WyGame;
import com.lorlenix.wygamesdk.utils.ResUtils;
import com.lorlenix.wygamesdk.utils.SpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class AccountLoginTest extends SdkTestSupport {
    static final String PHONE = "13800138000";
    SdkActivity screen;
    AccountInfo got;

    /** The game's login on a device with no saved account. */
    private void login() {
        // Emptying the stored list makes login open the first login screen rather than a
        // saved-account screen.
        SpUtils.getInstance().put("wy_accounts", "");
        // Reset so a later assertNull sees only this round's outcome.
        got = null;
        // Cleared so awaitToast can only match toasts from this round.
        ShadowToast.reset();
        WyGame.login(game, new WyCallback<AccountInfo>() {
            public void onSuccess(AccountInfo a) {
                got = a;
            }

            public void onFail(String m) {
            }
        });
        screen = openScreen();
    }

    private View v(String id) {
        return screen.getFragmentManager().findFragmentById(android.R.id.content).getView()
                .findViewById(ResUtils.findResource(id, "id"));
    }

    private void click(String id) {
        v(id).performClick();
        // Idles so a fragment swapped in by the click is in place before the next lookup.
        idle();
    }

    private String text(String id) {
        return ((TextView) v(id)).getText().toString();
    }

    private void type(String id, String s) {
        ((TextView) v(id)).setText(s);
    }

    /**
     * Ticks the agreement box first, since an unticked submit only shows the agreement toast, then
     * fills name and password and clicks.
     */
    private void submit(String button, String name, String password) {
        ((CheckBox) v("agree_cb")).setChecked(true);
        type("username_et", name);
        type("password_et", password);
        click(button);
    }

    /**
     * Waits until the latest toast equals the given text.
     */
    private static void awaitToast(String s) {
        await(() -> s.equals(ShadowToast.getTextOfLatestToast()));
    }

    private void assertLoggedIn(String name) {
        await(() -> got != null);
        assertEquals(name + " 账号登录", got.getName() + " " + got.getLoginType());
        assertEquals(got.getUid(), SpUtils.getInstance().getAccounts().get(0).getUid());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void registerNeedsAgreementThenLogsInNewAccount() {
        initGame();
        login();
        click("account_login_tv");
        // Clicked before the box is ticked, so only the agreement toast appears.
        click("register_btn");
        assertEquals("请先阅读并同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        submit("register_btn", "tom", "pw");
        assertLoggedIn("tom");
        assertEquals("register WyAccount", ShadowLog.getLogsForTag("WyFusion").get(0).msg);
        // A second round with the same name must be refused with the exists toast and no callback.
        login();
        click("account_login_tv");
        submit("register_btn", "tom", "pw2");
        awaitToast("账号已存在");
        assertNull(got);
    }

    @Test
    public void agreementShowsServerTextAndEmptyPrivacyTheBundledOne() {
        // An empty privacy text from the server must make the screen fall back to the bundled
        // wy_user_privacy string.
        server.privacyText = "";
        initGame();
        login();
        click("account_login_tv");
        click("user_agreement_tv");
        await(() -> text("content_tv").equals(server.agreementText));
        // Pops back to the login form so the privacy link can be clicked.
        screen.getFragmentManager().popBackStackImmediate();
        click("privacy_tv");
        await(() -> text("content_tv").equals(ResUtils.getString(ResUtils.findResource("wy_user_privacy", "string"))));
    }

    @Test
    public void recoveredPasswordLogsInAndWrongOnesAreRefused() {
        initGame();
        login();
        // Creates the phone's account first through code login, so the password reset has an
        // account to change.
        type("phone_et", PHONE);
        click("next_btn");
        click("get_verification_code_btn");
        await(() -> server.lastCode(PHONE) != null);
        type("verification_code_et", server.lastCode(PHONE));
        click("login_btn");
        await(() -> got != null);
        login();
        click("account_login_tv");
        click("forget_pwd_tv");
        type("phone_et", PHONE);
        click("get_verification_code_btn");
        awaitToast("验证码已发送");
        // A wrong code must be refused before the right one succeeds.
        type("verification_code_et", "x");
        type("new_password_et", "np");
        click("confirm_btn");
        awaitToast("验证码错误");
        type("verification_code_et", server.lastCode(PHONE));
        click("confirm_btn");
        awaitToast("密码重置成功");
        // After the reset the form is back on login with the phone filled in as username.
        assertEquals(PHONE, text("username_et"));
        submit("login_btn", PHONE, "bad");
        awaitToast("账号或密码错误");
        // The latest dialog must be closed after the refused login.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        submit("login_btn", PHONE, "np");
        assertLoggedIn(PHONE);
    }
}
