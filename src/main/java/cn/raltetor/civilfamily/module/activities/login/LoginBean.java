package cn.raltetor.civilfamily.module.activities.login;

/**
 * Reply of the phone-number login. data is null when the server sends none.
 */
public class LoginBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String appToken;
        /**
         * JSON key "isNew": true for an account that has not chosen its family role yet.
         */
        private boolean isNew;

        public String getAppToken() {
            return appToken;
        }

        public boolean isNew() {
            return isNew;
        }
    }
}
