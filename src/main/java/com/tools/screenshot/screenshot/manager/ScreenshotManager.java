/*
 * Contract between screens and the screenshot service. A host attaches itself, sets a listener,
 * calls start or stop, and forwards its activity results. The setting callbacks let it announce
 * preference changes.
 */
package com.tools.screenshot.screenshot.manager;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.support.annotation.NonNull;

public interface ScreenshotManager {

	/**
	 * The flag is true for starts and stops requested directly, false otherwise.
	 */
	interface Listener {
		void onStart(boolean startedExplicitly);
		void onStop(boolean stoppedExplicitly);
	}

	void ignore(@NonNull String[] filepaths);

	void setListener(@NonNull Listener listener);
	void withActivity(Activity activity);
	void withFragment(Fragment fragment);

	void start();
	void stop();

	boolean isRunning();

	void handleActivityResult(int requestCode, int resultCode, Intent data);

	void onAfterCaptureSettingsChanged();
	void onStopServiceOnScreenOffSettingChanged();
	void onButtonsComboTriggerSettingChanged();
	void onOverlayButtonTriggerSettingChanged();
	void onNotificationTriggerSettingChanged();
	void onShakeDeviceTriggerSettingChanged();
}
