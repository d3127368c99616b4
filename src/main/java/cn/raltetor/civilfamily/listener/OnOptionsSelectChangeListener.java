/*
 * Reports the current index of each of three wheels whenever the selection changes.
 */
package cn.raltetor.civilfamily.listener;

/**
 * 监听滚轮改变的回调接口
 */
public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int option2, int options3);
}
