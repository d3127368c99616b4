/*
 * Item-click callback for an article list that passes the view, the position and the item.
 */
package cn.raltetor.civilfamily.listener;

import android.view.View;

/**
 * RecyclerView 点击回调（文章列表）
 */
public interface OnItemClickArticleListRVListener<T> {
    void onItemClick(View view, int position, T t);
}
