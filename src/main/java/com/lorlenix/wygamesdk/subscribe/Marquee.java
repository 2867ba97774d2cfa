/*
 * Holds MarqueeFrameView, an OverlayFrame kept as a lazily made single instance: get creates it on
 * the first call and returns that same one afterwards.
 */
package com.lorlenix.wygamesdk.subscribe;

import com.lorlenix.wygamesdk.ball.OverlayFrame;

public class Marquee {
    /**
     * The (empty) marquee layer.
     */
    public static class MarqueeFrameView extends OverlayFrame {
        private static MarqueeFrameView instance;

        public static MarqueeFrameView get() {
            return instance == null ? instance = new MarqueeFrameView() : instance;
        }
    }
}
