/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout API (served only as an AAR): the calls the
 * app makes on a refresh layout.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadMore(boolean success);

    RefreshLayout finishLoadMoreWithNoMoreData();

    RefreshLayout setNoMoreData(boolean noMoreData);
}
