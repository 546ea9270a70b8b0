/*
 * Defines the notification operations: building the notification shown while the screenshot
 * service runs, announcing a saved image by its path, and alerting when external storage is not
 * writable or when the service was killed.
 */
package com.tools.screenshot.notifications;

import android.app.Notification;

public interface NotificationManager {
	Notification notificationScreenshotService();

	void showImageSavedNotification(String imagePath);

	void notifyExternalStorareIsNotWritable();

	void notifyServiceGotKilled();
}
