/*
 * Receives the chosen share method as an int when the dialog confirms.
 */
package cn.raltetor.civilfamily.listener;

public interface OnClickShareDialogListener {
    /**
     * @param type 分享方式
     */
    void onConfirmListener(int type);
}
