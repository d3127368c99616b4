package cn.raltetor.civilfamily.module.activities.payqr;

/**
 * Body of the pay service's payment request.
 */
public class PaymentReqInfo {

    private String payOrderNo;
    /**
     * "W01" (WeChat) or "A01" (Alipay).
     */
    private String payType;
    /**
     * Epoch milliseconds.
     */
    private long requestTime;

    public void setPayOrderNo(String payOrderNo) {
        this.payOrderNo = payOrderNo;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }
}
