/*
 * Generic item-click callback that passes the clicked view, its position and its item.
 */
package cn.raltetor.civilfamily.listener;

import android.view.View;

/**
 * RecyclerView 点击回调
 */
public interface OnItemClickRVListener<T> {
    void onItemClick(View view, int position, T t);
}
