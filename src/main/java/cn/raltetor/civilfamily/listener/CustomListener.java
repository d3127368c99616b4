/*
 * Receives a view so the implementer can set up a custom layout in it.
 */
package cn.raltetor.civilfamily.listener;

import android.view.View;

/**
 * 用户可以自定义布局
 */
public interface CustomListener {
    void customLayout(View v);
}
