package cn.raltetor.civilfamily.wxapi;

/**
 * Reply of exchanging a WeChat auth code. alert is the text shown when code is not 100000.
 */
public class WechatAccessTokenBean {

    private int code;
    private String alert;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getAlert() {
        return alert;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * true when the WeChat account is already bound to a parent; false means the phone number
         * still has to be bound with appToken.
         */
        private boolean accountExist;
        private String appToken;

        public boolean isAccountExist() {
            return accountExist;
        }

        public String getAppToken() {
            return appToken;
        }
    }
}
