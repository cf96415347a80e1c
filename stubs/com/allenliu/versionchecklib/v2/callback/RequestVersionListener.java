// 替身：versionchecklib 2.0.x 的 RequestVersionListener（com.allenliu.versionchecklib:library 库，本地仓库未提供）
package com.allenliu.versionchecklib.v2.callback;

import com.allenliu.versionchecklib.v2.builder.UIData;

public interface RequestVersionListener {
    // 返回 null 表示不需要升级
    UIData onRequestVersionSuccess(String result);

    void onRequestVersionFailure(String message);
}
