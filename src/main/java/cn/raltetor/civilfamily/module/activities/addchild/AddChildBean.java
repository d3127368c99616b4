package cn.raltetor.civilfamily.module.activities.addchild;

/**
 * Reply of adding a child; only the status code is read.
 */
public class AddChildBean {

    private int code;

    public int getCode() {
        return code;
    }
}
