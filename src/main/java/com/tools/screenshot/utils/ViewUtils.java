/*
 * Hides API-level differences when changing a view's background or removing a layout listener. It
 * also moves a view into a container by first detaching it from whatever parent holds it, so a
 * view that already has a parent can be re-added without the container rejecting it.
 */
package com.tools.screenshot.utils;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

public final class ViewUtils {

    /**
     * Only recolors an existing GradientDrawable background; any other background, or none, leaves
     * the view unchanged. The lint suppression covers the JELLY_BEAN-only call, which the runtime
     * check guards.
     */
    @SuppressLint("NewApi")
    public static void setBackgroundColor(View view, int color) {
        Drawable background = view.getBackground();
        if (background instanceof GradientDrawable) {
            GradientDrawable backgroundDrawable = (GradientDrawable) background;
            backgroundDrawable.setColor(color);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(backgroundDrawable);
            } else {
                //noinspection deprecation
                view.setBackgroundDrawable(backgroundDrawable);
            }
        }
    }

    public static void removeGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        //noinspection deprecation
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        } else {
            view.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        }
    }

    /**
     * A null container does nothing, not even detaching the view.
     */
    public static void addView(@Nullable ViewGroup container, @Nullable View view, int index) {
        if (container != null) {
            removeView(view);
            container.addView(view, index);
        }
    }

    public static void addView(@Nullable ViewGroup container, @Nullable View view) {
        if (container != null) {
            // Index -1 puts the view last, counted after it is detached from this container.
            addView(container, view, -1);
        }
    }

    /**
     * A parent that is not a ViewManager leaves the view attached.
     */
    public static void removeView(@Nullable View view) {
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewManager) {
                ((ViewManager) parent).removeView(view);
            }
        }
    }
}
