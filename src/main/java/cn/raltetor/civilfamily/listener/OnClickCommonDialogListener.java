/*
 * Called with no data when a common dialog's confirm action fires.
 */
package cn.raltetor.civilfamily.listener;

public interface OnClickCommonDialogListener {
    void onConfirmListener();
}
