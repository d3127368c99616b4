package cn.raltetor.civilfamily.module.activities.paychoose;

/**
 * Reply with the pay order number of a bill; it is sent again in the QR payment request.
 */
public class PayOrderNoBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String payOrderNo;

        public String getPayOrderNo() {
            return payOrderNo;
        }
    }
}
