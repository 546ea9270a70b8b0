package com.tools.screenshot.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.support.annotation.NonNull;

public class PermissionUtils {

    /**
     * Permission to read external storage.
     */
    public static final String PERM_READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;

    /* return whether the app can draw on top of other apps */
    @SuppressLint("NewApi")
    public static boolean canDrawOverlays(@NonNull Context context) {
        // Below Marshmallow, drawing overlays needs no runtime grant, so the answer is always true
        // there.
        return !VersionUtils.isMarshmallowOrAbove() || Settings.canDrawOverlays(context);
    }
}
