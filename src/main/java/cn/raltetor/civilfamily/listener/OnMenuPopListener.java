/*
 * Receives the id of the entry chosen in a pop-up menu.
 */
package cn.raltetor.civilfamily.listener;

/**
 * pop 弹窗监听
 */
public interface OnMenuPopListener {
    void onMenuPopListener(int id);
}
