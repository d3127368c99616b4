package cn.raltetor.civilfamily.module.activities.paychoose;

/**
 * Reply of the WeChat pay request. paymentParams is what the WeChat mini program is launched with.
 */
public class WechatPayBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String paymentParams;

        public String getPaymentParams() {
            return paymentParams;
        }
    }
}
