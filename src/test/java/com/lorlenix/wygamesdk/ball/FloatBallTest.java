/*
 * Checks the floating ball and the overlays the SDK adds to a game activity: which activities show
 * or hide the ball, what the user-centre sidebar does with wyclick urls, the WeChat shares that
 * wyapp urls trigger, and how ThemeConfig colours SDK screens. start is the shared setup. It inits
 * the SDK on the given activity, forces the ball to GONE, and then pauses and resumes. As a
 * result, each visibility assertion sees what the resume handling set.
 */
package com.lorlenix.wygamesdk.ball;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Intent;
import android.graphics.drawable.*;
import android.view.*;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorlenix.wygamesdk.SdkTestSupport;
import com.lorlenix.wygamesdk.ball.TestEnv.TestFrameView;
import com.lorlenix.wygamesdk.common.WyGame;
import com.lorlenix.wygamesdk.init.*;
import com.lorlenix.wygamesdk.subscribe.Marquee.MarqueeFrameView;
import com.lorlenix.wygamesdk.subscribe.MqttPopup.PopupFrameView;
import com.lorlenix.wygamesdk.utils.ResUtils;
import com.lorlenix.wygamesdk.utils.UrlDispatcher;
import com.xxgame.vrsj.wxapi.WxShareApi;

import org.junit.Test;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.util.Collections;

import sdk.config.app.values.ThemeConfig;

public class FloatBallTest extends SdkTestSupport {
    private View ball;

    private ActivityController<?> start(Class<? extends Activity> type) {
        ActivityController<?> c = Robolectric.buildActivity(type).setup();
        game = (Activity) c.get();
        WyGame.init(game, recorder());
        await(() -> !results.isEmpty());
        ball = FloatingView.get().getBall();
        ball.setVisibility(GONE);
        return c.pause().resume();
    }

    private View in(Activity a, String id) {
        return a.findViewById(ResUtils.findResource(id, "id"));
    }

    private static WebView web(String url) {
        // Feeds the url to the sidebar's WebViewClient as if it were clicked, then returns the
        // static sidebar field, which some urls leave null.
        FloatingMagnetView.CLIENT.shouldOverrideUrlLoading(FloatingMagnetView.sidebar, url);
        return FloatingMagnetView.sidebar;
    }

    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    @Test
    public void ballFollowsResumedActivity() {
        ActivityController<?> c = start(Activity.class);
        assertEquals(VISIBLE, ball.getVisibility());
        // The ball's FloatingView and the three other overlay frames must each hang directly on
        // the game's content view.
        for (View v : new View[]{FloatingView.get(), TestFrameView.get(), MarqueeFrameView.get(), PopupFrameView.get()}) {
            assertSame(game.findViewById(android.R.id.content), v.getParent());
        }
        WyGame.bindPhone(game);
        openScreen();
        // An SDK screen on top of the game hides the ball.
        assertEquals(GONE, ball.getVisibility());
        // Stopping the game by itself doesn't hide the ball while the process isn't reported as
        // cached.
        c.pause().resume().pause().stop();
        assertEquals(VISIBLE, ball.getVisibility());
        RunningAppProcessInfo cached = new RunningAppProcessInfo();
        cached.importance = RunningAppProcessInfo.IMPORTANCE_CACHED;
        // Once ActivityManager reports the process as IMPORTANCE_CACHED, a restart and stop of the
        // game leaves the ball hidden.
        shadowOf(game.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(cached));
        c.restart().resume().pause().stop();
        assertEquals(GONE, ball.getVisibility());
    }

    @Test
    public void ballOffInInitAnswerStaysHidden() {
        // With floatBall off in the init answer, even the resume in start keeps the ball GONE.
        server.floatBall = false;
        start(Activity.class);
        assertEquals(GONE, ball.getVisibility());
    }

    @Test
    public void initActivityGetsNoOverlaysAndHidesBall() {
        start(Activity.class);
        // Building InitActivity doesn't move the overlay off the game's content view, and it
        // leaves the ball GONE.
        Robolectric.buildActivity(InitActivity.class).setup();
        assertSame(game.findViewById(android.R.id.content), FloatingView.get().getParent());
        assertEquals(GONE, ball.getVisibility());
    }

    @Test
    public void sdkActivityHidesBallEvenAsGameActivity() {
        // The game's own activity is WebGameActivity here, and the ball still stays GONE after
        // start's resume.
        start(WebGameActivity.class);
        assertEquals(GONE, ball.getVisibility());
    }

    @Test
    public void userCentreDispatchesItsClickUrls() throws Exception {
        start(Activity.class);
        // Clicking the ball attaches the sidebar to the content view and loads the server's
        // center.html.
        ball.performClick();
        String center = server.url() + "center.html", other = server.url() + "x?y=1";
        assertSame(game.findViewById(android.R.id.content), FloatingMagnetView.sidebar.getParent());
        assertEquals(center, shadowOf(FloatingMagnetView.sidebar).getLastLoadedUrl());
        // open_center with a url parameter loads the decoded url; without one, it loads an empty
        // string.
        assertEquals(other, shadowOf(web("wyclick://open_center?url=" + enc(other))).getLastLoadedUrl());
        assertEquals("", shadowOf(web("wyclick://open_center")).getLastLoadedUrl());
        // popup_web_view opens a dialog whose content's first child is a WebView on the decoded
        // url.
        web("wyclick://popup_web_view?url=" + enc(other));
        ViewGroup popup = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        assertEquals(other, shadowOf((WebView) popup.getChildAt(0)).getLastLoadedUrl());
        // A url that isn't a wyclick one is sent out as an ACTION_VIEW intent, started from the
        // application.
        web(other);
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + other, view.getAction() + view.getData());
        // close_center leaves the static sidebar null.
        assertNull(web("wyclick://close_center"));
    }

    @Test
    public void wxShareSendsImageAndWebpage() throws Exception {
        start(Activity.class);
        // lastShare is static, so it is reset before each share; the share finishes on another
        // thread, so the test awaits it.
        WxShareApi.lastShare = null;
        String img = enc(server.url() + "img/share.png");
        UrlDispatcher.dispatch("wyapp://wx_share?type=image&url=" + img + "&appid=wx9");
        await(() -> WxShareApi.lastShare != null);
        // The image share records the fetched image's size, 24x24 for share.png, and the appid
        // from the url ends up in ThemeConfig.wxAppId.
        assertEquals("image 24x24 wx9", WxShareApi.lastShare + " " + ThemeConfig.wxAppId);
        WxShareApi.lastShare = null;
        // The page url is encoded so that its own "?a=1" survives, and it arrives decoded even
        // though an empty title and an image follow it in the query.
        UrlDispatcher.dispatch("wyapp://wx_share?type=webpage&url=" + enc("http://g/?a=1") + "&title=&image=" + img);
        await(() -> WxShareApi.lastShare != null);
        assertEquals("webpage http://g/?a=1 title content true", WxShareApi.lastShare);
    }

    @Test
    public void themeColoursScreens() {
        ThemeConfig.themeColor = "#ff0000";
        ThemeConfig.backgroundColor = "#00ff00";
        ThemeConfig.textColor = "#0000ff";
        try {
            start(Activity.class);
            WyGame.bindPhone(game);
            Activity screen = openScreen();
            View button = in(screen, "bind_btn");
            // The button's background is a StateListDrawable whose drawable at index 1 must carry
            // the theme colour; "#ff0000" parses with full alpha to 0xffff0000.
            Drawable normal = ((StateListDrawable) button.getBackground()).getStateDrawable(1);
            assertEquals(0xffff0000, ((GradientDrawable) normal).getColor().getDefaultColor());
            // The button's parent carries the background colour, and the phone field carries the
            // text colour.
            Drawable root = ((View) button.getParent()).getBackground();
            assertEquals(0xff00ff00, ((GradientDrawable) root).getColor().getDefaultColor());
            assertEquals(0xff0000ff, ((TextView) in(screen, "phone_et")).getCurrentTextColor());
            WyGame.login(game, recorder());
            Activity login = openScreen();
            // After account_login_tv is clicked and the looper idles, agree_cb must use the text
            // colour too.
            in(login, "account_login_tv").performClick();
            idle();
            assertEquals(0xff0000ff, ((TextView) in(login, "agree_cb")).getCurrentTextColor());
        } finally {
            // The ThemeConfig fields are static, so they are reset to empty for later tests, even
            // when an assertion fails.
            ThemeConfig.themeColor = ThemeConfig.backgroundColor = ThemeConfig.textColor = "";
        }
    }
}
