/*
 * Builds the app's status-bar notifications: the ongoing notification for the screenshot service,
 * a saved-image notification with share and delete actions, and alerts for a killed service and
 * for unwritable external storage. Every builder starts from newBuilder, which applies the small
 * icon chosen by the hide-icon preference and the configured priority. Tap and action targets come
 * from the injected IPendingIntentProvider, so this class decides only text, layout and ids. The
 * service notification is returned for the caller to post, while the other three are posted here
 * through NotificationManagerCompat.
 */
package com.tools.screenshot.notifications;

import ab.preferences.BoolPreference;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.tools.screenshot.R;
import com.tools.screenshot.triggers.preferences.HideNotificationIconPreference;
import com.tools.screenshot.triggers.preferences.NotificationPreference;

import org.apache.commons.io.FilenameUtils;

import timber.log.Timber;

class NotificationManagerImpl implements NotificationManager {

    private final Context context;
    private final BoolPreference hideIconPreference;
    private final BoolPreference notificationPreference;
    private final IPendingIntentProvider intentProvider;
    private final int priority;
    /**
     * Capture-on-tap needs both this flag and the notification preference to be true.
     */
    private final boolean canCapture;

    NotificationManagerImpl(
            Context context,
            HideNotificationIconPreference hideNotificationPreference,
            NotificationPreference notificationPreference,
            IPendingIntentProvider intentProvider,
            int priority,
            boolean canCapture
    ) {
        // The application context outlives any Activity or Service, so this manager never holds a
        // shorter-lived context.
        this.context = context.getApplicationContext();
        this.intentProvider = intentProvider;
        this.priority = priority;
        this.canCapture = canCapture;

        this.hideIconPreference = hideNotificationPreference;
        this.notificationPreference = notificationPreference;
    }

    @Override
    @NonNull
    public Notification notificationScreenshotService() {
        final NotificationCompat.Builder builder = newBuilder();
        builder.setContentTitle(context.getString(R.string.app_name));

        final int textResId;
        final PendingIntent intent;
        final NotificationCompat.Action modeAction;
        // Example: canCapture true and the preference on gives the text click_to_capture, a tap
        // that takes a screenshot, and an extra Open action. If either one is false, the text is
        // is_running, a tap opens the app and no Open action is added.
        if (canCapture && notificationPreference.get()) {
            textResId = R.string.click_to_capture;
            intent = intentProvider.screenCaptureIntent();
            modeAction = new NotificationCompat.Action(
                    R.mipmap.ic_stat_action_open_in_new,
                    context.getString(R.string.open),
                    intentProvider.openAppIntent()
            );
        } else {
            textResId = R.string.is_running;
            intent = intentProvider.openAppIntent();
            modeAction = null;
        }
        builder.setContentText(context.getString(textResId)).setContentIntent(intent);

        // Open is added before Settings and Stop, which are always present, so it appears first.
        if (modeAction != null) {
            builder.addAction(modeAction);
        }

        builder.addAction(
                R.mipmap.ic_stat_action_settings,
                context.getString(R.string.settings),
                intentProvider.openSettingsIntent()
        ).addAction(
                R.mipmap.ic_stat_navigation_close,
                context.getString(R.string.stop),
                intentProvider.stopServiceIntent()
        );

        // Not auto-cancelled, so tapping to capture leaves the service notification showing.
        builder.setAutoCancel(false);
        // Returned without being posted; showing it is left to the caller.
        return builder.build();
    }

    @Override
    public void showImageSavedNotification(String imagePath) {
        // Only the base name is shown, so a path such as /x/Shot_1.png appears as Shot_1.
        final String imageName = FilenameUtils.getBaseName(imagePath);
        // Id 102 is passed into the share and delete intents so their receiver can refer to this
        // notification. Every save uses the same id, so each new saved image replaces the previous
        // notification.
        final NotificationCompat.Builder builder =
                newBuilder().setContentTitle(context.getString(R.string.screenshot_saved))
                        .setContentText(imageName).setContentIntent(intentProvider.openImageIntent(imagePath))
                        .addAction(
                                R.mipmap.ic_stat_social_share,
                                context.getString(R.string.share),
                                intentProvider.shareImageIntent(imagePath, 102))
                        .addAction(
                                R.mipmap.ic_stat_action_delete,
                                context.getString(R.string.delete),
                                intentProvider.deleteImageIntent(imagePath, 102))
                        .setAutoCancel(true).setPriority(priority);

        // A failure to build is logged and the notification is skipped rather than thrown.
        Notification notification = buildNotification(builder);

        if (notification != null) {
            postNotification(102, notification);
        }
    }

    @Override
    public void notifyServiceGotKilled() {
        final String message = context.getString(R.string.system_killed_service);
        final NotificationCompat.Builder notification =
                newBuilder().setContentTitle(context.getString(R.string.start_service)).setContentText(message)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                        .setContentIntent(intentProvider.openAppIntent())
                        .setAutoCancel(true);

        // Id 103 is fixed, so repeated kills update one notification instead of stacking.
        postNotification(103, notification.build());
    }

    @Override
    public void notifyExternalStorareIsNotWritable() {
        final String message = context.getString(R.string.external_storage_not_available);
        // The content intent wraps an empty broadcast Intent instead of one from intentProvider;
        // with auto-cancel set, a tap dismisses the notification.
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context,
                0,
                new Intent(),
                PendingIntent.FLAG_UPDATE_CURRENT);

        final NotificationCompat.Builder notification =
                newBuilder()
                        .setContentTitle(context.getString(R.string.failed_to_save_image))
                        .setContentText(message)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true);

        // Id 104 is fixed, so repeated failures replace a single notification.
        postNotification(104, notification.build());
    }

    /**
     * Returns null when build throws and logs the exception, so callers must check for null. The
     * other three notifications call build directly, so their exceptions still propagate.
     */
    @Nullable
    private Notification buildNotification(final NotificationCompat.Builder notification) {
        Notification result = null;
        try {
            result = notification.build();
        } catch (Exception e) {
            Timber.e(e, "could not build notification");
        }

        return result;
    }

    private void postNotification(int notificationId, Notification notification) {
        NotificationManagerCompat.from(context).notify(notificationId, notification);
    }

    private NotificationCompat.Builder newBuilder() {
        return new NotificationCompat.Builder(context).setSmallIcon(getSmallIcon()).setPriority(priority);
    }

    @DrawableRes
    private int getSmallIcon() {
        // The preference is read on every builder creation, so a change applies to the next
        // notification that is built.
        return this.hideIconPreference.get() ? R.mipmap.ic_stat_image_camera_transparent : R.mipmap.ic_stat_image_camera;
    }
}
