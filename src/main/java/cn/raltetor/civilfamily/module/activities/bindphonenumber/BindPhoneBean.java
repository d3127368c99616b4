package cn.raltetor.civilfamily.module.activities.bindphonenumber;

/**
 * Reply of binding a phone number to a WeChat sign-in. data is null when the server sends none.
 */
public class BindPhoneBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * JSON key "isNew": true for an account that has not chosen its family role yet.
         */
        private boolean isNew;

        public boolean isNew() {
            return isNew;
        }
    }
}
