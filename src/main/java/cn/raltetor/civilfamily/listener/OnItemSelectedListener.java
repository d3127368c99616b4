/*
 * Receives the position of the entry chosen in a selection list.
 */
package cn.raltetor.civilfamily.listener;

/**
 * 自定义的监听器
 */
public interface OnItemSelectedListener {
    void onItemSelected(int position);
}
