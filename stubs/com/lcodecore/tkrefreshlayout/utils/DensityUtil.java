// 替身：tkrefreshlayout 的 DensityUtil（com.lcodecorex:tkrefreshlayout 库，本地仓库未提供）
package com.lcodecore.tkrefreshlayout.utils;

import android.content.Context;

public class DensityUtil {
    // dp 转 px
    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
