/*
 * Reads this app's versionCode from the package manager, returning 0 when the lookup throws
 * NameNotFoundException.
 */
package com.seldania.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 获取应用版本号
 */
public class APKVersionCodeUtils {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
