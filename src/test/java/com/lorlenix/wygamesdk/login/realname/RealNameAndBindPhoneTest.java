/*
 * Tests the real-name and bind-phone screens opened after a visitor login. loginThen performs that
 * login, clears the recorded results and keeps the uid. It then opens the real-name screen with a
 * callback that writes ok or fail strings into results, or the bind-phone screen, which takes no
 * callback. Real-name tests submit a name and ID number and check the callback text, the toast and
 * whether the screen finishes. Bind-phone tests request a code, submit it, and check the toast and
 * the phone the server now holds for the uid.
 */
package com.lorlenix.wygamesdk.login.realname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.lorlenix.wygamesdk.SdkTestSupport;
import com.lorlenix.wygamesdk.bean.cp.RealNameInfo;
import com.lorlenix.wygamesdk.common.WyCallback;
import com.lorlenix.wygamesdk.common.WyGame;
import com.lorlenix.wygamesdk.utils.ResUtils;
import com.lorlenix.wygamesdk.utils.SpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RealNameAndBindPhoneTest extends SdkTestSupport {
    private Activity screen;
    private String uid;

    private void loginThen(boolean realName) {
        initGame();
        WyGame.login(game, recorder());
        screen = openScreen();
        click("visitor_btn");
        await(() -> !results.isEmpty());
        // Cleared so later assertions see only the real-name outcome, not the login's entry.
        results.clear();
        // Uid of the newest saved account, used to ask the server which phone is bound to it.
        uid = SpUtils.getInstance().getAccounts().get(0).getUid();
        if (realName) {
            WyGame.realName(game, new WyCallback<RealNameInfo>() {
                public void onSuccess(RealNameInfo info) {
                    results.add("ok:" + info.getRealName() + "," + info.getIdNumber());
                }

                public void onFail(String message) {
                    results.add("fail:" + message);
                }
            });
        } else {
            WyGame.bindPhone(game);
        }
        // Reassigns screen to the activity opened for the second call; v and click look up views
        // in it.
        screen = openScreen();
    }

    private TextView v(String id) {
        return screen.findViewById(ResUtils.findResource(id, "id"));
    }

    private void click(String id) {
        v(id).performClick();
    }

    /**
     * Fills the form with a fixed name, submits, and waits for any callback entry.
     */
    private void submitRealName(String idNumber) {
        v("real_name_et").setText("张三");
        v("id_number_et").setText(idNumber);
        click("submit_btn");
        await(() -> !results.isEmpty());
    }

    @Test
    public void realNameOkGivesTypedValuesAndCloses() {
        loginThen(true);
        // The ID numbers in the two tests differ only in the last character; the test server
        // accepts this one and refuses the one ending in 0.
        submitRealName("11010519491231002X");
        assertEquals("[ok:张三,11010519491231002X]", results.toString());
        assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void realNameRefusedIdFailsWithErrmsg() {
        loginThen(true);
        submitRealName("110105194912310020");
        assertEquals("[fail:身份证号码无效]", results.toString());
        assertEquals("身份证号码无效", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void realNameRequestErrorFailsWithNetworkError() {
        loginThen(true);
        // Stopped after the screen is open, so only the submit request fails.
        server.stop();
        submitRealName("11010519491231002X");
        assertEquals("[fail:网络异常，请检查网络]", results.toString());
    }

    @Test
    public void bindPhoneSendsCodeAndBindsIt() {
        loginThen(false);
        String phone = "13800000000";
        v("phone_et").setText(phone);
        click("get_verification_code_btn");
        await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Types the code the server last issued for this number.
        v("verification_code_et").setText(server.lastCode(phone));
        click("bind_btn");
        await(screen::isFinishing);
        assertEquals("手机绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(phone, server.phoneOf(uid));
    }

    @Test
    public void bindPhoneWrongCodeShowsErrmsgAndStays() {
        loginThen(false);
        v("phone_et").setText("13800000000");
        // No code was requested, so this arbitrary code must be refused.
        v("verification_code_et").setText("1");
        click("bind_btn");
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // The server must still have no phone recorded for the uid.
        assertNull(server.phoneOf(uid));
    }
}
