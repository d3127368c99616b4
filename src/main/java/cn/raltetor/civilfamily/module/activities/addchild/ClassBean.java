package cn.raltetor.civilfamily.module.activities.addchild;

/**
 * Reply of the class list request; only the status code is read.
 */
public class ClassBean {

    private int code;

    public int getCode() {
        return code;
    }
}
