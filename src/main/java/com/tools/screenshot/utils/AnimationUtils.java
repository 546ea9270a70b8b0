/*
 * Turns on animation of size and position changes, LayoutTransition.CHANGING, inside a view group,
 * and does nothing below Jelly Bean.
 */
package com.tools.screenshot.utils;

import android.animation.LayoutTransition;
import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

public final class AnimationUtils {

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void enableChangingTransition(@NonNull ViewGroup viewGroup) {
        enableTransition(viewGroup, LayoutTransition.CHANGING);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private static void enableTransition(ViewGroup viewGroup,
                                         int transitionType) {
        // CHANGING can only be enabled from Jelly Bean on; the TargetApi annotations rely on this
        // check.
        if (VersionUtils.isJellyBeanOrAbove()) {
            LayoutTransition transition = viewGroup.getLayoutTransition();

            // Create a new LayoutTransition object if none was set previously
            if (transition == null) {
                // An existing transition is reused, so transition types enabled on it earlier stay
                // on.
                transition = new LayoutTransition();
                viewGroup.setLayoutTransition(transition);
            }

            // tell the transition object we want it animate
            transition.enableTransitionType(transitionType);
        }
    }
}
