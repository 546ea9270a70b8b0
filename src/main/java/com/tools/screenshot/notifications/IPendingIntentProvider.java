/*
 * Provides the PendingIntents that notifications attach to taps and action buttons. Share and
 * delete intents carry the image path and the id of the notification they belong to.
 */
package com.tools.screenshot.notifications;

import android.app.PendingIntent;

public interface IPendingIntentProvider {
	// for notifications
	PendingIntent openAppIntent();
	
	PendingIntent openImageIntent(String imagePath);

	PendingIntent shareImageIntent(String imagePath, int notificationId);

	PendingIntent deleteImageIntent(String imagePath, int notificationId);
	
	PendingIntent stopServiceIntent();

	PendingIntent screenCaptureIntent();
	
	PendingIntent openSettingsIntent();
}
