package cn.raltetor.civilfamily.module.activities.childinfo;

/**
 * Reply of the order status query. data: 0 and 1 not paid yet, 2 paid.
 */
public class CheckPayStatusBean {

    private int code;
    private int data;

    public int getCode() {
        return code;
    }

    public int getData() {
        return data;
    }
}
