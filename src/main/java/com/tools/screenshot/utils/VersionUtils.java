/*
 * Answers whether the device's API level is at or above a given release, each check delegating to
 * one comparison against Build.VERSION.SDK_INT.
 */
package com.tools.screenshot.utils;

import android.os.Build;

public class VersionUtils {

    public static boolean isLollipopOrAbove() {
        return isSdkVersionAtLeast(Build.VERSION_CODES.LOLLIPOP);
    }

    static boolean isJellyBeanOrAbove() {
        return isSdkVersionAtLeast(Build.VERSION_CODES.JELLY_BEAN);
    }

    public static boolean isJellyBeanMr1OrAbove() {
        return isSdkVersionAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR1);
    }

    static boolean isMarshmallowOrAbove() {
        return isSdkVersionAtLeast(Build.VERSION_CODES.M);
    }

    /**
     * The comparison is inclusive: on API 21 exactly, the Lollipop check returns true.
     */
    private static boolean isSdkVersionAtLeast(int versionCode) {
        return Build.VERSION.SDK_INT >= versionCode;
    }
}
