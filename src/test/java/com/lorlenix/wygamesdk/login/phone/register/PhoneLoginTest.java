/*
 * Tests phone verification-code login from the first login screen against the test server. open
 * enters a number and moves to PhoneRegisterFragment, checks its title and number line, asks for a
 * code and waits for the first toast. codeSent adds that this toast confirms sending. Tests then
 * type the code the server recorded, or a wrong one, and check the callback, the saved account,
 * the WyFusion log and whether the screen finishes. A stopped server must give the network
 * message.
 */
package com.lorlenix.wygamesdk.login.phone.register;

import static org.junit.Assert.*;

import android.app.Fragment;
import android.widget.*;

import com.lorlenix.wygamesdk.SdkTestSupport;
import com.lorlenix.wygamesdk.bean.AccountInfo;
import com.lorlenix.wygamesdk.common.*;
import com.lorlenix.wygamesdk.utils.*;

import org.junit.Test;
import org.robolectric.shadows.*;

public class PhoneLoginTest extends SdkTestSupport {
    static final String PHONE = "13800138000";
    SdkActivity screen;
    AccountInfo got;

    /**
     * Idles first so a fragment change started by the last click is committed before the content
     * fragment is looked up.
     */
    Fragment fragment() {
        idle();
        return screen.getFragmentManager().findFragmentById(android.R.id.content);
    }

    TextView view(Fragment f, String id) {
        return f.getView().findViewById(ResUtils.findResource(id, "id"));
    }

    PhoneRegisterFragment open(String phone) {
        initGame();
        WyGame.login(game, new WyCallback<AccountInfo>() {
            public void onSuccess(AccountInfo a) {
                // Counts a success only if an account was also saved; otherwise got stays null.
                got = SpUtils.getInstance().getAccounts().isEmpty() ? null : a;
            }
            public void onFail(String m) { }
        });
        screen = openScreen();
        view(fragment(), "phone_et").setText(phone);
        view(fragment(), "next_btn").performClick();
        PhoneRegisterFragment f = (PhoneRegisterFragment) fragment();
        assertEquals("验证码登录", view(f, "title_tv").getText().toString());
        assertEquals("待登录的手机号：" + phone, view(f, "phone_num_tv").getText().toString());
        view(f, "get_verification_code_btn").performClick();
        // The first toast is either the sent notice or a server errmsg, which callers check.
        await(() -> ShadowToast.shownToastCount() > 0);
        return f;
    }

    PhoneRegisterFragment codeSent() {
        PhoneRegisterFragment f = open(PHONE);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        return f;
    }

    @Test
    public void malformedNumberShowsErrmsg() {
        open("123");
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneLoginFromFirstScreen() {
        PhoneRegisterFragment f = codeSent();
        // Asking a second time must give a second toast; the code typed below is whatever the
        // server holds last for the number.
        view(f, "get_verification_code_btn").performClick();
        await(() -> ShadowToast.shownToastCount() == 2);
        view(f, "verification_code_et").setText(server.lastCode(PHONE));
        view(f, "login_btn").performClick();
        await(() -> got != null);
        AccountInfo saved = SpUtils.getInstance().getAccounts().get(0);
        assertEquals(PHONE + saved.getUid() + saved.getToken(), got.getPhone() + got.getUid() + got.getToken());
        // For phone login the saved name and phone are both the number, and the password is the
        // one the server holds for it.
        assertEquals(PHONE + PHONE + server.passwordOf(PHONE), saved.getName() + saved.getPhone() + saved.getPassword());
        assertEquals("手机验证码登录", saved.getLoginType());
        assertEquals("register mobile", ShadowLog.getLogsForTag("WyFusion").get(0).msg);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void wrongCodeShowsErrmsg() {
        PhoneRegisterFragment f = codeSent();
        // Appending a digit guarantees a code different from the server's.
        view(f, "verification_code_et").setText(server.lastCode(PHONE) + "1");
        view(f, "login_btn").performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(got == null && SpUtils.getInstance().getAccounts().isEmpty());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void unreachableServerShowsNetworkMessage() {
        PhoneRegisterFragment f = codeSent();
        // Stopping the server after the code is sent makes only the login request fail.
        server.stop();
        view(f, "verification_code_et").setText("123456");
        view(f, "login_btn").performClick();
        await(() -> "登录失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
    }
}
