package com.lorlenix.wygamesdk.ball;

import android.view.View;

/**
 * The layer that carries the float ball over the resumed activity; the ball starts hidden.
 */
public class FloatingView extends OverlayFrame {
    private static FloatingView instance;

    private final FloatingMagnetView ball;

    private FloatingView() {
        ball = new FloatingMagnetView(getContext());
        ball.setVisibility(View.GONE);
        addView(ball, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public static FloatingView get() {
        return instance == null ? instance = new FloatingView() : instance;
    }

    public FloatingMagnetView getBall() {
        return ball;
    }
}
