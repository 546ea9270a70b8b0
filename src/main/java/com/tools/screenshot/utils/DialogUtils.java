package com.tools.screenshot.utils;

import android.app.Dialog;
import android.support.annotation.Nullable;

import timber.log.Timber;

public final class DialogUtils {

    private DialogUtils() {}

    /**
     * Null or hidden dialogs do nothing; a dialog whose window is already gone is only logged.
     */
    public static void dismissSafely(@Nullable Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                // The exception is swallowed, so callers that are tearing down can carry on.
                Timber.e(e, "Failed to dismiss dialog");
            }
        }
    }
}
