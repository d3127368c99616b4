/*
 * Called with no arguments whenever the selected time on the wheels changes.
 */
package cn.raltetor.civilfamily.listener;

/**
 * 监听滚轮改变的回调接口
 */
public interface ISelectTimeCallback {
    void onTimeSelectChanged();
}
