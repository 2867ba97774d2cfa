/*
 * An image view showing the wy_float_ball drawable. A click opens a full-size web view of
 * InitUtil.userCenterUrl, with JavaScript enabled, over the content of the activity that the
 * FloatingView layer is attached to. Only one sidebar exists at a time: the static field holds it,
 * and opening a new one removes the previous one first. The shared CLIENT sends every navigation
 * of that web view, and of WyGameHandler's popup, to UrlDispatcher instead of loading it.
 */
package com.lorlenix.wygamesdk.ball;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorlenix.wygamesdk.init.InitUtil;
import com.lorlenix.wygamesdk.utils.ResUtils;
import com.lorlenix.wygamesdk.utils.UrlDispatcher;

/**
 * The float ball; a click opens the user centre in a sidebar over the resumed activity.
 */
public class FloatingMagnetView extends ImageView {
    /**
     * Hands every url that a page of the SDK asks to load to UrlDispatcher.
     */
    public static final WebViewClient CLIENT = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            UrlDispatcher.dispatch(url);
            // Returning true stops the web view from loading the url itself.
            return true;
        }
    };

    /**
     * The sidebar that is open now, or null. It is static, so every ball shares it.
     */
    static WebView sidebar;

    public FloatingMagnetView(Context context) {
        super(context);
        setImageResource(ResUtils.findResource("wy_float_ball", "drawable"));
        // The url is read at click time, so a value that init sets later still applies.
        setOnClickListener(v -> initFloatBallSidebar(InitUtil.userCenterUrl));
    }

    public static void initFloatBallSidebar(String url) {
        removeFloatBallSidebar();
        // Needs FloatingView to have been attached to an activity first, since getActivity() is
        // only set by attach.
        ViewGroup content = FloatingView.get().getActivity().findViewById(android.R.id.content);
        sidebar = new WebView(content.getContext());
        sidebar.getSettings().setJavaScriptEnabled(true);
        sidebar.setWebViewClient(CLIENT);
        sidebar.loadUrl(url);
        content.addView(sidebar, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public static void removeFloatBallSidebar() {
        if (sidebar != null && sidebar.getParent() != null) {
            ((ViewGroup) sidebar.getParent()).removeView(sidebar);
        }
        // Cleared even when the view had no parent, so the next open starts fresh.
        sidebar = null;
    }
}
