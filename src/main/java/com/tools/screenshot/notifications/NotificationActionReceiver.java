/*
 * Handles broadcasts sent from notification buttons. The static methods build intents that carry
 * an action name plus extras. onReceive first cancels the notification the broadcast came from,
 * then dispatches on the action to stop the screenshot service, share the image or delete it. A
 * new DI component is built for each broadcast, so its cached objects do not carry over between
 * broadcasts.
 */
package com.tools.screenshot.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationManagerCompat;

import com.tools.screenshot.application.ApplicationModule;
import com.tools.screenshot.utils.ImageUtils;
import com.tools.screenshot.utils.StringUtils;
import com.tools.screenshot.utils.TimberUtils;

import timber.log.Timber;

public class NotificationActionReceiver extends BroadcastReceiver {
	private static final String ACTION_DELETE = "ACTION_DELETE";
	private static final String ACTION_SHARE = "ACTION_SHARE";
	private static final String ACTION_STOP_SERVICE = "ACTION_STOP_SERVICE";
	private static final String EXTRA_NOTIFICATION_ID = "EXTRA_NOTIFICATION_ID";
	private static final String EXTRA_IMAGE_PATH = "EXTRA_IMAGE_PATH";

	public static Intent intentShare(@NonNull String imagePath, int notificationId) {
        Intent intent = new Intent(ACTION_SHARE);
        intent.putExtra(EXTRA_IMAGE_PATH, imagePath);
		intent.putExtra(EXTRA_NOTIFICATION_ID, notificationId);
        return intent;
    }

	/**
	 * The notificationId put in here is what lets onReceive cancel the notification once its
	 * delete button is used.
	 */
	public static Intent intentDelete(@NonNull String imagePath, int notificationId) {
        Intent intent = new Intent(ACTION_DELETE);
        intent.putExtra(EXTRA_IMAGE_PATH, imagePath);
		intent.putExtra(EXTRA_NOTIFICATION_ID, notificationId);
        return intent;
    }

	/**
	 * Carries no notification id, so onReceive cancels no notification for this action.
	 */
	public static Intent intentStopService() {
		return new Intent(ACTION_STOP_SERVICE);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// -1 means no id was supplied. Cancelling runs before the action is checked, so the
		// notification is dismissed even when the action turns out to be missing or unknown.
		int notificationId = intent.getIntExtra(EXTRA_NOTIFICATION_ID, -1);
		if (notificationId != -1) {
			NotificationManagerCompat.from(context).cancel(notificationId);
		}
		
		String action = intent.getAction();
		// A missing action is only reported as a stack trace; nothing else runs, and no component
		// is built.
		if (StringUtils.isEmpty(action)) {
			TimberUtils.sendStacktrace("action not specified in notification action handler receiver");
		} else {
			// Only applicationModule is set; build() creates default instances of the other
			// modules.
			NotificationComponent notificationComponent = DaggerNotificationComponent.builder()
					.applicationModule(new ApplicationModule(context))
					.build();
			
			switch(action) {
				case ACTION_STOP_SERVICE:
					notificationComponent.screenshotManager().stop();
					break;
				case ACTION_SHARE:
				case ACTION_DELETE:
					// Read for both share and delete; it may be null if the extra is absent, and
					// it is passed on unchecked.
					String imagePath = intent.getStringExtra(EXTRA_IMAGE_PATH);
					if (ACTION_SHARE.equals(action)) {
						ImageUtils.share(context, imagePath, notificationComponent.isPremiumUser());
					}  else {
						// Deletes at once, with no confirmation prompt and no progress dialog.
						notificationComponent.builderDeleteHandler().showProgressDialog(false).confirm(false).build().delete(context, imagePath);
					}
					break;
				default:
					Timber.e("%s.%s: unknown action=%s", "NotificationActionReceiver", "onReceive", action);
					break;
			}
		}
	}
}
