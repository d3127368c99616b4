/*
 * Keeps taps and long presses apart, and each can carry its own item type: T for taps and K for
 * long presses.
 */
package cn.raltetor.civilfamily.listener;

import android.view.View;

/**
 * RecyclerView 点击回调（收藏列表）
 */
public interface OnItemClickCollectRVListener<T, K> {

    void onItemClick(View view, int position, T t);
    void onItemLongClick(View view, int position, K k);
}
