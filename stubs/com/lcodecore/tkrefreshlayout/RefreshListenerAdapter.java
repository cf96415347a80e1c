// 替身：TwinklingRefreshLayout 的刷新监听（com.lcodecorex:tkrefreshlayout 库，本地仓库未提供）
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
