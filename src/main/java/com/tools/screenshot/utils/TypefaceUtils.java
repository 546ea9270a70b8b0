/*
 * Loads two Roboto faces from the app's assets, each at most once, and keeps them in static
 * fields. It then gives a TextView the Roboto face that matches its current style:
 * setRobotoTypeface reads the style, selectRobotoTypeface maps it, and the getters load on first
 * use.
 */
package com.tools.screenshot.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class TypefaceUtils {

    private static Typeface robotoRegular;
    private static Typeface robotoBold;

    /**
     * The context only matters on the first call; later calls return the cached face whatever
     * context is passed.
     */
    public static Typeface getRobotoRegular(Context context) {
        if (robotoRegular == null) {
            robotoRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        }
        return robotoRegular;
    }

    public static Typeface getRobotoBold(Context context) {
        if (robotoBold == null) {
            robotoBold = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf");
        }
        return robotoBold;
    }

    /**
     * A view with no typeface is treated as NORMAL.
     */
    public static void setRobotoTypeface(TextView textView) {
        Typeface currentTypeface = textView.getTypeface();
        int currentStyle = Typeface.NORMAL;
        if (currentTypeface != null) {
            currentStyle = currentTypeface.getStyle();
        }
        textView.setTypeface(selectRobotoTypeface(textView.getContext(), currentStyle));
    }

    /**
     * Only BOLD maps to the bold face; ITALIC or BOLD_ITALIC fall to the default branch and get
     * the regular face.
     */
    private static Typeface selectRobotoTypeface(Context context, int style) {
        Typeface robotoTypeface;
        switch (style) {
            case Typeface.BOLD:
                robotoTypeface = getRobotoBold(context);
                break;
            case Typeface.NORMAL:
            default:
                robotoTypeface = getRobotoRegular(context);
                break;
        }
        return robotoTypeface;
    }

    private TypefaceUtils() {

    }
}
