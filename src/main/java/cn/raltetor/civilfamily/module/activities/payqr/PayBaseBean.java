package cn.raltetor.civilfamily.module.activities.payqr;

/**
 * Reply of the pay service's order query. It has no code; success says whether the query itself
 * worked.
 */
public class PayBaseBean {

    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * 1 and 2: not paid yet, 3: paid. Any other value is a failure described by errorMsg.
         */
        private int status;
        private String errorMsg;

        public int getStatus() {
            return status;
        }

        public String getErrorMsg() {
            return errorMsg;
        }
    }
}
