/*
 * An answer with only the status and errmsg inherited from ResultBase.
 */
package com.lorlenix.wygamesdk.bean.result;

public class ResultSendApl {
    public static class ResultSendAplBody extends ResultBase {
    }
}
