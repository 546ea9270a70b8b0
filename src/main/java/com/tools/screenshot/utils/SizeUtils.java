/*
 * Converts dp to pixels for the current screen density.
 */
package com.tools.screenshot.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class SizeUtils {

    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // 160 dpi is the baseline where 1 dp equals 1 px; for example 48 dp at 480 dpi is 48 × 3 =
        // 144 px.
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }
}
