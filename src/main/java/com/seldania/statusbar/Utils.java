/*
 * Status bar helper that switches between dark and light status bar text.
 */
package com.seldania.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 状态栏工具
 */
public class Utils {

    /**
     * 设置状态栏文字颜色，dark为true时深色文字
     */
    public static void setStatusTextColor(boolean dark, Activity activity) {
        // Below Android 6.0 this flag does not exist, so the call does nothing there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // Current flags are read and only this one bit is changed, so other system UI flags
            // are kept.
            int flags = decor.getSystemUiVisibility();
            if (dark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }
}
