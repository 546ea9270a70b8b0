/*
 * Null-tolerant helpers for activities: tinting the status bar, which only happens on Lollipop and
 * above, and telling whether an activity is still usable.
 */
package com.tools.screenshot.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.mikepenz.materialize.util.UIUtils;
import com.tools.screenshot.R;

public class ActivityUtils {

    private ActivityUtils() {}

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void resetStatusBarColor(AppCompatActivity activity) {
        // Restores the theme's colorPrimaryDark, undoing an earlier setStatusBarColor.
        setStatusBarColor(activity, UIUtils.getThemeColor(activity, R.attr.colorPrimaryDark));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setStatusBarColor(AppCompatActivity activity, @ColorInt int color) {
        // Does nothing for a null activity or below Lollipop, where Window has no
        // setStatusBarColor.
        if (activity != null && VersionUtils.isLollipopOrAbove()) {
            activity.getWindow().setStatusBarColor(color);
        }
    }

    @SuppressLint("NewApi")
    public static boolean isActive(@Nullable Activity activity) {
        boolean isFinishing = activity == null || activity.isFinishing();
        // isDestroyed exists only from Jelly Bean MR1, so on older versions isFinishing alone
        // decides; null counts as both, giving false.
        boolean isDestroyed = activity == null || VersionUtils.isJellyBeanMr1OrAbove() && activity.isDestroyed();
        return !isFinishing && !isDestroyed;
    }
}
