/*
 * Reports the date on the time wheels each time it changes.
 */
package cn.raltetor.civilfamily.listener;

import java.util.Date;

/**
 * 回调监听接口
 */
public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
