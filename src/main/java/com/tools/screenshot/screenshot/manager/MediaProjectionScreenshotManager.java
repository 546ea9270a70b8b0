/*
 * Starts the trigger service only after the user grants screen capture. start() opens the system
 * consent screen with request code 21231, and the host must forward its onActivityResult to
 * handleActivityResult. On RESULT_OK the code and data are kept, and the base start sends them
 * inside the service intent.
 */
package com.tools.screenshot.screenshot.manager;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.projection.MediaProjectionManager;
import android.os.Build;

import com.tools.screenshot.screenshot.services.ScreenshotTriggersService;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class MediaProjectionScreenshotManager extends BaseScreenshotManager {

	/**
	 * Kept from the latest grant. createServiceIntent reads them for both starting and stopping,
	 * so they stay until the next grant replaces them.
	 */
	private int resultCode;
	private Intent resultData;

	MediaProjectionScreenshotManager(Context context, SharedPreferences preferences) {
		super(context, preferences);
	}

	@Override
	public void start() {
		startService();
	}

	@Override
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		boolean launch = false;

		switch (requestCode) {
			case 21231: {
				switch (resultCode) {
					case Activity.RESULT_OK: {
						this.resultCode = resultCode;
						this.resultData = data;

						launch = true;
						break;
					}
				}

				break;
			}
		}

		if (launch) {
			// Runs the base start, which sends the projection intent and marks the service
			// explicitly running.
			super.start();
		} else if (requestCode == 21231) {
			// Only a declined consent is a failed start; other results are not this manager's.
			setServiceRunning(false);
		}
	}

	@Override
	protected Intent createServiceIntent(Context context) {
		return ScreenshotTriggersService.intentStartProjection(context, this.resultData, this.resultCode);
	}

	private void startService() {
		// The activity reference is tried before the fragment; with neither available, start
		// throws IllegalStateException.
		Activity activity = activityRef != null ? activityRef.get() : null;

		if (activity != null) {
			activity.startActivityForResult(createCaptureIntent(activity), 21231);
		} else {
			Fragment fragment = fragmentRef != null ? fragmentRef.get() : null;

			if (fragment != null) {
				fragment.startActivityForResult(createCaptureIntent(fragment.getActivity()), 21231);
				return;
			}

			throw new IllegalStateException("activity and fragment refs are null");
		}
	}

	private Intent createCaptureIntent(Context context) {
		MediaProjectionManager manager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
		return manager.createScreenCaptureIntent();
	}
}
