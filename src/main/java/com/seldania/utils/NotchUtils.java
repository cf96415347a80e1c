/*
 * Asks a device-specific system class, loaded by name through the context's class loader and
 * called by reflection, whether the screen has a notch and what its width and height are. Where
 * that class or method is missing, each method logs and returns its default, false or the pair 0
 * and 0, so callers get a value on any device.
 */
package com.seldania.utils;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * 判断是否是刘海屏,并且获取刘海屏的高
 */
public class NotchUtils {

    /**
     * 判断是否有刘海.
     *
     * @return true 有刘海，false 无刘海
     */
    public static boolean hasNotchInScreen(Context context) {
        boolean hasNotch = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // The method is static, so the Class passed as receiver is ignored. The return inside
            // finally also discards any throwable the catches above miss, so no exception reaches
            // the caller.
            hasNotch = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("test", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("test", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e("test", "hasNotchInScreen Exception");
        } finally {
            return hasNotch;
        }
    }

    /**
     * 获取刘海尺寸：width、height
     * int[0]值为刘海宽度 int[1]值为刘海高度
     */
    public static int[] getNotchSize(Context context) {
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            // Index 0 of the returned array is the width and index 1 is the height.
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("test", "getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("test", "getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            Log.e("test", "getNotchSize Exception");
        } finally {
            return ret;
        }
    }
}
