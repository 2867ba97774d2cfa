/*
 * Holds the lazily created single TestFrameView layer, an OverlayFrame with no views of its own.
 */
package com.lorlenix.wygamesdk.ball;

public class TestEnv {
    /**
     * The (empty) test-environment layer.
     */
    public static class TestFrameView extends OverlayFrame {
        private static TestFrameView instance;

        public static TestFrameView get() {
            return instance == null ? instance = new TestFrameView() : instance;
        }
    }
}
