/*
 * Delivers the confirmed date together with the view that triggered it.
 */
package cn.raltetor.civilfamily.listener;

import android.view.View;

import java.util.Date;

/**
 * 回调监听接口
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
