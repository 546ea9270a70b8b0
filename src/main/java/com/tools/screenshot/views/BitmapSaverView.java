package com.tools.screenshot.views;

import android.app.Activity;
import android.support.annotation.Nullable;

public interface BitmapSaverView {

    /**
     * Used to delete original file that was requested to modify
     */
    void deleteOriginal();

    /**
     * May return null, so callers must check before using the activity.
     */
    @Nullable
    Activity activity();

}
