package cn.raltetor.civilfamily.module.activities.paychoose;

/**
 * Reply of the UnionPay request. tn is the transaction number handed to the UnionPay control.
 */
public class CloudPayBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String tn;

        public String getTn() {
            return tn;
        }
    }
}
