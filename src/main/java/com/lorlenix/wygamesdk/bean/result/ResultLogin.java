/*
 * A login answer: the status fields plus the user, whose id, name, password, token and created
 * value are all strings. ResultResetPwd reuses User.
 */
package com.lorlenix.wygamesdk.bean.result;

public class ResultLogin {
    public static class ResultLoginBody extends ResultBase {
        private User user;

        public User getUser() {
            return user;
        }
    }

    public static class User {
        private String id;
        private String name;
        private String password;
        private String token;
        private String created;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPassword() {
            return password;
        }

        public String getToken() {
            return token;
        }

        /**
         * Kept as a string, with no parsing into a time.
         */
        public String getCreated() {
            return created;
        }
    }
}
