/*
 * Stand-in for SmartRefreshLayout 1.x's combined refresh and load-more listener (AAR only).
 */
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
