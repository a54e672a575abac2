// Stand-in for SmartRefreshLayout 1.x's OnRefreshLoadMoreListener: the 1.x callbacks, which get the
// 1.x RefreshLayout; the stand-in SmartRefreshLayout hands the served 3.x calls on to them.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadMoreListener {

    void onRefresh(RefreshLayout refreshLayout);

    void onLoadMore(RefreshLayout refreshLayout);
}
