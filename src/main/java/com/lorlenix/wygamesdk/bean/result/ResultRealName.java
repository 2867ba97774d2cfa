/*
 * The real-name answer has only the status and errmsg inherited from ResultBase.
 */
package com.lorlenix.wygamesdk.bean.result;

public class ResultRealName {
    public static class ResultRealNameBody extends ResultBase {
    }
}
