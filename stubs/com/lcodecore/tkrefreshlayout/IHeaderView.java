// 替身：TwinklingRefreshLayout 的头部视图接口（com.lcodecorex:tkrefreshlayout 库，本地仓库未提供）
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {
    View getView();

    // 下拉中，fraction = 下拉距离 / 触发距离
    void onPullingDown(float fraction);

    // 开始刷新
    void startAnim();

    // 刷新结束，回到原状
    void reset();
}
