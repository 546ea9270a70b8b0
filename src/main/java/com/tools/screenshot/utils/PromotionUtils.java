package com.tools.screenshot.utils;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.tools.screenshot.R;

public final class PromotionUtils {

    private PromotionUtils() {}

    /**
     * Another app can be offered only where the store to install it from is present.
     */
    public static boolean canInstallLocker(@NonNull Context context) {
        // Only the presence of the store's package decides the answer.
        return PackageUtils.isPackageInstalled(context, "com.android.vending");
    }

    /**
     * Opens an email to support; does nothing when no email app is installed.
     */
    public static void sendFeedback(@NonNull Context context) {
        Intent intent = IntentUtils.getEmailIntent(context, context.getString(R.string.app_name), null);
        // A null intent means nothing can handle the email, so nothing is started.
        if (intent != null) {
            context.startActivity(intent);
        }
    }
}
