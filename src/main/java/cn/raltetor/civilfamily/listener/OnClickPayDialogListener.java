package cn.raltetor.civilfamily.listener;

/**
 * 缴费方式监听
 */
public interface OnClickPayDialogListener {

    /**
     * @param payType 支付方式
     */
    void onConfirmListener(int payType);
}
