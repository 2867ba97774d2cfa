/*
 * A password reset answer: the status fields plus a user of the same shape that login returns.
 */
package com.lorlenix.wygamesdk.bean.result;

public class ResultResetPwd {
    public static class ResultResetPwdBody extends ResultBase {
        private ResultLogin.User user;

        public ResultLogin.User getUser() {
            return user;
        }
    }
}
