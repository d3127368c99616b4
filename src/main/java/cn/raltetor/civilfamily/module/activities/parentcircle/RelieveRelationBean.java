package cn.raltetor.civilfamily.module.activities.parentcircle;

/**
 * Reply of removing a relative from a child; only the status code is read.
 */
public class RelieveRelationBean {

    private int code;

    public int getCode() {
        return code;
    }
}
