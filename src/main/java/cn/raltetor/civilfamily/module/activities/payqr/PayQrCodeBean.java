package cn.raltetor.civilfamily.module.activities.payqr;

/**
 * Reply of the pay service's payment request. resultMessage is shown when success is false.
 */
public class PayQrCodeBean {

    private boolean success;
    private String resultMessage;
    private DataBean data;

    public boolean getSuccess() {
        return success;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The QR content (WeChat) or the scan link (Alipay).
         */
        private String appBody;

        public String getAppBody() {
            return appBody;
        }
    }
}
