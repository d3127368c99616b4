package cn.raltetor.civilfamily.module.activities.main;

/**
 * Reply with the number of unread messages in data.
 */
public class MessageCountBean {

    private int code;
    private int data;

    public int getCode() {
        return code;
    }

    public int getData() {
        return data;
    }
}
