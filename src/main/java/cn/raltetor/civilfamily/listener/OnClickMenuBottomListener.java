/*
 * Receives the position of the tapped entry in a bottom menu.
 */
package cn.raltetor.civilfamily.listener;

/**
 * 底部菜单点击监听
 */
public interface OnClickMenuBottomListener {

    void onBottomClick(int pos);
}
