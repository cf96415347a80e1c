// 替身：TwinklingRefreshLayout 的底部视图接口（com.lcodecorex:tkrefreshlayout 库，本地仓库未提供）
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IBottomView {
    View getView();

    // 开始加载
    void startAnim();

    // 加载结束，回到原状
    void reset();
}
