/*
 * Carries the bill list reply: a status code and a list of bills. Each bill holds its status, its
 * amounts as decimal text, its payment details, and the order number used to start paying it. The
 * class only stores values. Splitting bills into those still to pay and those already paid depends
 * on orderStatus alone.
 */
package cn.raltetor.civilfamily.module.activities.paymentlist;

import java.util.List;

/**
 * The parent's bills, unpaid and paid.
 */
public class PaymentListBean {

    private int code;
    /**
     * Stays null unless the reply fills it, so check it before reading its size.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * 0 pending, 1 paying, 2 paid, 3 failed. 0 and 3 are listed as still to pay.
         */
        private int orderStatus;
        private String studentName;
        /**
         * Decimal text such as "500.00".
         */
        private String orderTotalAmount;
        private int periodType;
        private String payInfo;
        /**
         * Text like orderTotalAmount, so any arithmetic on it needs parsing first.
         */
        private String deliveryAmount;
        private String payDescribe;
        /**
         * Handed to PayChooseActivity as billPaymentOrderID.
         */
        private String orderNo;
        private String payerPhoneNumber;
        /**
         * alipay, unionpay or wechatpay.
         */
        private String paymentChannelType;
        /**
         * Epoch milliseconds; null while unpaid.
         */
        private Long paymentConfirmTime;

        public int getOrderStatus() {
            return orderStatus;
        }

        public String getStudentName() {
            return studentName;
        }

        public String getOrderTotalAmount() {
            return orderTotalAmount;
        }

        public int getPeriodType() {
            return periodType;
        }

        public String getPayInfo() {
            return payInfo;
        }

        public String getDeliveryAmount() {
            return deliveryAmount;
        }

        public String getPayDescribe() {
            return payDescribe;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getPayerPhoneNumber() {
            return payerPhoneNumber;
        }

        public String getPaymentChannelType() {
            return paymentChannelType;
        }

        /**
         * Boxed so that an unpaid bill's null is kept; unboxing it into a long throws a
         * NullPointerException.
         */
        public Long getPaymentConfirmTime() {
            return paymentConfirmTime;
        }
    }
}
