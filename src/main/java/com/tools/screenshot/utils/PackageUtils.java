/*
 * Asks the package manager whether a package is installed and what this app's version name is.
 */
package com.tools.screenshot.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

public final class PackageUtils {

    public static boolean isPackageInstalled(@NonNull Context context, @NonNull String packageName) {
        try {
            // Only whether the lookup throws matters; the returned info is discarded.
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException ignore) {
            return false;
        }
    }

    public static String getVersion(Context context) {
        String version = null;

        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Stays null if the lookup of the app's own package throws; versionName itself may
            // also be null.
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return version;
    }
}
