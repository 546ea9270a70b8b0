/*
 * Checks for Google Play services and launches an app-invite screen through them. sendAppInvite
 * builds the invite intent, starts it for a result under the caller's request code and reports
 * whether it launched; the outcome comes back through the activity's onActivityResult.
 */
package com.tools.screenshot.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.appinvite.AppInviteInvitation;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.tools.screenshot.R;

public final class GoogleApiUtils {

    public static boolean isAvailable(@NonNull Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    public static boolean sendAppInvite(@NonNull Activity activity, @Nullable String message, int requestCode) {
        Intent intent = createInviteIntent(activity, message);
        if (intent != null) {
            activity.startActivityForResult(intent, requestCode);
        }
        return intent != null;
    }

    private static Intent createInviteIntent(@NonNull Context context, @Nullable String message) {
        Intent intent = null;

        // Without Play services, or when no activity resolves the built intent, null is returned,
        // so startActivityForResult never gets an unresolvable intent.
        if (isAvailable(context)) {
            // Title and call-to-action text come from string resources; the message is handed to
            // the builder as given, including null.
            intent = new AppInviteInvitation.IntentBuilder(context.getString(R.string.invite_friends))
                    .setMessage(message)
                    .setCallToActionText(context.getString(R.string.install))
                    .build();

            boolean isCallable = intent.resolveActivity(context.getPackageManager()) != null;
            if (!isCallable) {
                intent = null;
            }
        }

        return intent;
    }
}
