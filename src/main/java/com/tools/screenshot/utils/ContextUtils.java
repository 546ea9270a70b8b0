/*
 * Reads the current screen orientation and pins an activity to it.
 */
package com.tools.screenshot.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class ContextUtils {

    private static int getOrientation(@NonNull Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    public static boolean isOrientationPortrait(@NonNull Context context) {
        return getOrientation(context) == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Returns the ActivityInfo orientation constant applied so the caller can keep it, or null
     * with nothing changed when the activity is null, finishing or destroyed.
     */
    @Nullable
    public static Integer lockOrientation(@Nullable Activity activity) {
        Integer orientation = null;

        if (ActivityUtils.isActive(activity)) {
            // Any orientation other than portrait, including undefined or square, locks to
            // landscape.
            orientation = isOrientationPortrait(activity) ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            //noinspection ConstantConditions
            activity.setRequestedOrientation(orientation);
        }

        return orientation;
    }
}
