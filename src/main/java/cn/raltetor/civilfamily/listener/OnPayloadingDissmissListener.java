/*
 * Called with a payment result code and a message once that result is ready.
 */
package cn.raltetor.civilfamily.listener;

public interface OnPayloadingDissmissListener {
    /**
     * 支付结果回调
     */
    void onDissmiss(int code, String message);
}
