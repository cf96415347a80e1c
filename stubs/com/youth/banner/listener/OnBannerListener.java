// 替身：youth Banner 1.x 的点击回调（com.youth.banner:banner 库，本地仓库未提供）
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
