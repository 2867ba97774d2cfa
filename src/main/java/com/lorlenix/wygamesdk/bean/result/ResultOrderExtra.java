/*
 * An extra order answer: the status fields plus a popup string.
 */
package com.lorlenix.wygamesdk.bean.result;

public class ResultOrderExtra {
    public static class ResultOrderExtraBody extends ResultBase {
        private String popup;

        public String getPopup() {
            return popup;
        }
    }
}
