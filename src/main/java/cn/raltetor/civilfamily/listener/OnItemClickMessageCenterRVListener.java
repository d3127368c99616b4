/*
 * Item callback whose type argument carries TYPE_REFUSE (0) or TYPE_AGREE (1) for the item's
 * action.
 */
package cn.raltetor.civilfamily.listener;

import android.view.View;

/**
 * RecyclerView 点击回调（消息中心列表）
 */
public interface OnItemClickMessageCenterRVListener<T> {
    
    int TYPE_REFUSE = 0;
    int TYPE_AGREE = 1;
    
    void onItemClick(View view, int position, T t, int type);
}
