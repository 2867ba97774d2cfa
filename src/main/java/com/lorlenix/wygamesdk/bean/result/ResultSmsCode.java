/*
 * The SMS code answer adds nothing beyond the inherited status and errmsg.
 */
package com.lorlenix.wygamesdk.bean.result;

public class ResultSmsCode {
    public static class ResultSmsCodeBody extends ResultBase {
    }
}
