package cn.raltetor.civilfamily.module.activities.parentcircle;

/**
 * Reply of inviting a relative; only the status code is read.
 */
public class InvitationBean {

    private int code;

    public int getCode() {
        return code;
    }
}
