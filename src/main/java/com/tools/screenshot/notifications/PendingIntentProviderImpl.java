/*
 * Wraps the app's navigation and action Intents into PendingIntents for notifications. Opening the
 * app, settings or an image uses activity intents; share, delete and stop use broadcasts to
 * NotificationActionReceiver; capture uses a service intent. Every PendingIntent gets a fresh
 * request code from a shared static counter, so intents that differ only in extras are not merged
 * by the system.
 */
package com.tools.screenshot.notifications;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.tools.screenshot.home.ui.activities.HomeActivity;
import com.tools.screenshot.home.ui.activities.HomeActivityIntentBuilder;
import com.tools.screenshot.screenshot.services.ScreenshotTriggersService;
import com.tools.screenshot.viewer.ui.activities.ImageSliderActivityIntentBuilder;

class PendingIntentProviderImpl implements IPendingIntentProvider {

    // incremented for every pending intent so that none replaces another
    private static int requestCode = 1;
    private Context context;

    PendingIntentProviderImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public PendingIntent screenCaptureIntent() {
        return createScreenCaptureIntent();
    }

    @Override
    public PendingIntent openAppIntent() {
        return createActivityIntent(new Intent(context, HomeActivity.class));
    }

    @Override
    public PendingIntent openSettingsIntent() {
        return createActivityIntent(new HomeActivityIntentBuilder().openSettings(true).build(context));
    }

    @Override
    public PendingIntent openImageIntent(String imagePath) {
        return createActivityIntent(new ImageSliderActivityIntentBuilder().path(imagePath).build(context));
    }

    @Override
    public PendingIntent shareImageIntent(String imagePath, int notificationId) {
        return createBroadcastIntent(NotificationActionReceiver.intentShare(imagePath, notificationId));
    }

    @Override
    public PendingIntent deleteImageIntent(String imagePath, int notificationId) {
        return createBroadcastIntent(NotificationActionReceiver.intentDelete(imagePath, notificationId));
    }

    @Override
    public PendingIntent stopServiceIntent() {
        return createBroadcastIntent(NotificationActionReceiver.intentStopService());
    }

    private PendingIntent createScreenCaptureIntent() {
        // This is the only creator that uses FLAG_UPDATE_CURRENT; the activity and broadcast
        // creators use FLAG_CANCEL_CURRENT.
        return createServiceIntent(ScreenshotTriggersService.intentTakeScreenshot(context),
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent createActivityIntent(Intent intent) {
        // Because of the pre-increment, the first code handed out is 2, and each later call adds
        // one: three notifications get 2, 3 and 4.
        return PendingIntent.getActivity(context, ++requestCode, addNewTaskFlag(intent),
                PendingIntent.FLAG_CANCEL_CURRENT);
    }

    private PendingIntent createServiceIntent(Intent intent, int flags) {
        return PendingIntent.getService(context, ++requestCode, intent, flags);
    }

    private PendingIntent createBroadcastIntent(Intent intent) {
        return PendingIntent.getBroadcast(context, ++requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    private Intent addNewTaskFlag(Intent i) {
        // NEW_TASK is required to start an activity from the application context. Combined with
        // CLEAR_TASK, it clears the task the activity lands in before starting it.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The passed Intent is modified in place and returned for chaining.
        return i;
    }

}
