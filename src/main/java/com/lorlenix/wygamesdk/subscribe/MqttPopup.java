/*
 * Holds PopupFrameView, an OverlayFrame kept as a lazily made single instance: get creates it on
 * the first call and returns that same one afterwards.
 */
package com.lorlenix.wygamesdk.subscribe;

import com.lorlenix.wygamesdk.ball.OverlayFrame;

public class MqttPopup {
    /**
     * The (empty) popup layer.
     */
    public static class PopupFrameView extends OverlayFrame {
        private static PopupFrameView instance;

        public static PopupFrameView get() {
            return instance == null ? instance = new PopupFrameView() : instance;
        }
    }
}
