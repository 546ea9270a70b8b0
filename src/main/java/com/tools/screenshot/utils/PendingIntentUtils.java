/*
 * Creates the pending intent an app widget uses to open AppWidgetUpdateHandlerActivity in a fresh
 * task.
 */
package com.tools.screenshot.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.tools.screenshot.widget.AppWidgetUpdateHandlerActivity;

public class PendingIntentUtils {

    /**
     * Incremented for each pending intent created in this process, so it starts again at 1 after a
     * process restart.
     */
    private static int nextRequestCode = 0;

    public static PendingIntent getAppWidgetPendingIntent(Context context) {
        final Intent intent = new Intent(context, AppWidgetUpdateHandlerActivity.class);
        return getPendingActivity(context, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static PendingIntent getPendingActivity(Context context, Intent intent, int flags) {
        applyFlags(intent);
        // set an unique request code so that
        // earlier pending intents are kept apart
        int pendingIntentId = ++nextRequestCode;
        // Pending intents with an equal intent and request code are shared, so a new code per call
        // yields a separate one; FLAG_UPDATE_CURRENT would otherwise only replace the extras of a
        // match.
        return PendingIntent.getActivity(context, pendingIntentId, intent, flags);
    }

    private static Intent applyFlags(@Nullable Intent intent) {
        if (intent == null) {
            intent = new Intent();
        } else {
            // NEW_TASK is needed to start an activity from outside an activity context; with
            // CLEAR_TASK the activity becomes the only one in its task.
            intent.addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        return intent;
    }
}
