/*
 * Reports the three wheel indices and the pressed view when a selection is confirmed.
 */
package cn.raltetor.civilfamily.listener;

import android.view.View;

/**
 * 监听滚轮确定按钮的回调接口
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int option2, int options3, View v);
}
