package cn.raltetor.civilfamily.module.activities.paychoose;

/**
 * The result a WeChat mini program hands back in extMsg. errcode 0 means paid.
 */
public class WechatListenerBean {

    private int errcode;
    private String errmsg;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
