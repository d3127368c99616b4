/*
 * Receives the text entered in an input dialog once it is confirmed.
 */
package cn.raltetor.civilfamily.listener;

public interface OnClickInputTextDialogListener {
    void onConfirmListener(String text);
}
