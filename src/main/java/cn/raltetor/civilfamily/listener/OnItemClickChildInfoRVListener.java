/*
 * Uses one callback for several item actions: type carries the TYPE_ constants 0 to 3, for select,
 * pay, delete and edit.
 */
package cn.raltetor.civilfamily.listener;

import android.view.View;

/**
 * RecyclerView 点击回调（儿童信息）
 */
public interface OnItemClickChildInfoRVListener<T> {
    int TYPE_SELECT = 0;
    int TYPE_PAY = 1;
    int TYPE_DELETE = 2;
    int TYPE_EDIT = 3;

    void onItemClick(int type, View view, int position, T t);
}
