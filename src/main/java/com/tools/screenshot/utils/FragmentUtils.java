/*
 * Tells whether a support or framework fragment is usable: not null, not detached, and its
 * activity neither finishing nor destroyed; both overloads apply the same rule.
 */
package com.tools.screenshot.utils;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

public class FragmentUtils {

    public static boolean isAttached(@Nullable Fragment fragment) {
        return fragment != null && ActivityUtils.isActive(fragment.getActivity()) && !fragment.isDetached();
    }

    public static boolean isAttached(@Nullable android.app.Fragment fragment) {
        return fragment != null && ActivityUtils.isActive(fragment.getActivity()) && !fragment.isDetached();
    }
}
