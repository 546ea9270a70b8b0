/*
 * Loads a drawable resource and tints it with one color, given as a color int or as a color
 * resource; the resource variant resolves the color and delegates to the int variant.
 */
package com.tools.screenshot.utils;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.AppCompatDrawableManager;

public class DrawableUtils {

    private DrawableUtils() {}

    public static Drawable getColoredDrawable(@NonNull Context context, @DrawableRes int drawable, @ColorInt int color) {
        // AppCompatDrawableManager also loads vector drawables on versions without native vector
        // support.
        Drawable myDrawable = AppCompatDrawableManager.get().getDrawable(context, drawable);
        return applyTint(myDrawable, color);
    }

    public static Drawable getColoredDrawableWithColorRes(@NonNull Context context, @DrawableRes int drawable, @ColorRes int color) {
        return getColoredDrawable(context, drawable, ContextCompat.getColor(context, color));
    }

    private static Drawable applyTint(@NonNull Drawable drawable, @ColorInt int color) {
        // mutate() gives this drawable its own state, so the tint does not reach other uses of the
        // same resource; wrap() makes tinting work on versions without native tint support.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        // SRC_IN keeps only the drawable's shape and fills it with the tint color, fully replacing
        // the original colors.
        DrawableCompat.setTintMode(wrapped, PorterDuff.Mode.SRC_IN);
        return wrapped;
    }
}
