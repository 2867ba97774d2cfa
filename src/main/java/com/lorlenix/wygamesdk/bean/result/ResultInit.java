/*
 * The init answer: on top of status and errmsg, a redirect url, whether to show the float ball,
 * the user centre url and a list of first-login image strings.
 */
package com.lorlenix.wygamesdk.bean.result;

import java.util.List;

public class ResultInit {
    public static class ResultInitBody extends ResultBase {
        private String url;
        private boolean is_show_float_ball;
        private String user_center_url;
        private List<String> first_login_images;

        /**
         * When the status is "redirect", InitCallback stores this as the redirect url. If it is
         * null, InitCallback reports init_fail.
         */
        public String getUrl() {
            return url;
        }

        public boolean isShow_float_ball() {
            return is_show_float_ball;
        }

        public String getUser_center_url() {
            return user_center_url;
        }

        public List<String> getFirst_login_images() {
            return first_login_images;
        }
    }
}
