/*
 * Called on a dismiss, with an untyped object describing what was dismissed.
 */
package cn.raltetor.civilfamily.listener;

/**
 * Dismiss 回调监听
 */
public interface OnDismissListener {
    void onDismiss(Object o);
}
