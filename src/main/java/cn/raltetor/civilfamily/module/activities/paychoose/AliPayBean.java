package cn.raltetor.civilfamily.module.activities.paychoose;

/**
 * Reply of the Alipay pay request. paymentParams is the order string handed to the Alipay SDK.
 */
public class AliPayBean {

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
