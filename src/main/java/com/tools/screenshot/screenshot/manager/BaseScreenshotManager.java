/*
 * Drives the screenshot trigger service from the app side. start and stop send the service intent
 * through the application context, then record an explicit running state in a preference, tell the
 * optional listener, post a bus event and refresh the home-screen widget. The setting-change
 * callbacks and ignore only post events for ScreenshotTriggersService to act on. Subclasses may
 * change how the service intent is built and may call setServiceRunning themselves. The weak
 * activity and fragment references let a subclass reach a screen without keeping it alive.
 */
package com.tools.screenshot.screenshot.manager;

import ab.preferences.BoolPreference;

import android.app.Activity;
import android.app.Fragment;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tools.screenshot.R;
import com.tools.screenshot.screenshot.services.ScreenshotTriggersService;
import com.tools.screenshot.utils.EventBusUtils;
import com.tools.screenshot.widget.ScreenshotCaptureAppWidgetProvider;

import java.lang.ref.WeakReference;

import timber.log.Timber;

abstract class BaseScreenshotManager implements ScreenshotManager {

	/**
	 * Set by withActivity and withFragment and held weakly, so a destroyed screen can be
	 * collected; every use must handle get() returning null.
	 */
	WeakReference<Activity> activityRef;
	WeakReference<Fragment> fragmentRef;

	private final BoolPreference runningPreference;
	private final Context context;
	private ScreenshotManager.Listener listener;

	BaseScreenshotManager(Context context, SharedPreferences preferences) {
		// The application context outlives any screen, so starting, stopping and the widget
		// fallback keep working after the caller is gone.
		this.context = context.getApplicationContext();
		// Running flag kept in the given preferences under this key, false until first written.
		// Only explicit starts and stops change it, so isRunning reports the last explicit action.
		this.runningPreference = new BoolPreference(preferences, "is_service_running_preference", false);
	}

	@Override
	public void withFragment(Fragment fragment) {
		this.fragmentRef = new WeakReference<>(fragment);
	}

	@Override
	public void withActivity(Activity activity) {
		this.activityRef = new WeakReference<>(activity);
	}

	@Override
	public void start() {
		startService();
	}

	@Override
	public void stop() {
		stopService();
	}

	@Override
	public void setListener(@NonNull ScreenshotManager.Listener listener) {
		this.listener = listener;
	}

	@Override
	public boolean isRunning() {
		return runningPreference.get();
	}

	/**
	 * The plain managers need no activity result; the media projection manager overrides this.
	 */
	@Override
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		// do nothing
	}

	@Override
	public void ignore(@NonNull String[] filepaths) {
		// The paths reach the service through the event bus; nothing is checked or kept here.
		EventBusUtils.post(new ScreenshotTriggersService.IgnoreEvent(filepaths));
	}

	@Override
	public void onAfterCaptureSettingsChanged() {
		EventBusUtils.post(new ScreenshotTriggersService.ScreenshotManagerEvent(ScreenshotTriggersService.ScreenshotManagerEvent.EventType.SETTING_CHANGED_AFTER_CAPTURE));
	}

	@Override
	public void onStopServiceOnScreenOffSettingChanged() {
		EventBusUtils.post(new ScreenshotTriggersService.ScreenshotManagerEvent(ScreenshotTriggersService.ScreenshotManagerEvent.EventType.SETTING_CHANGED_STOP_SERVICE_ON_SCREEN_OFF));
	}

	@Override
	public void onButtonsComboTriggerSettingChanged() {
		EventBusUtils.post(new ScreenshotTriggersService.ScreenshotManagerEvent(ScreenshotTriggersService.ScreenshotManagerEvent.EventType.SETTING_TRIGGER_CHANGED_BUTTONS_COMBO));

	}

	@Override
	public void onOverlayButtonTriggerSettingChanged() {
		EventBusUtils.post(new ScreenshotTriggersService.ScreenshotManagerEvent(ScreenshotTriggersService.ScreenshotManagerEvent.EventType.SETTING_TRIGGER_CHANGED_OVERLAY));
	}

	@Override
	public void onNotificationTriggerSettingChanged() {
		EventBusUtils.post(new ScreenshotTriggersService.ScreenshotManagerEvent(ScreenshotTriggersService.ScreenshotManagerEvent.EventType.SETTING_TRIGGER_CHANGED_NOTIFICATION));
	}

	@Override
	public void onShakeDeviceTriggerSettingChanged() {
		EventBusUtils.post(new ScreenshotTriggersService.ScreenshotManagerEvent(ScreenshotTriggersService.ScreenshotManagerEvent.EventType.SETTING_TRIGGER_CHANGED_SHAKE));
	}

	@Nullable
	protected Context getActivityContext() {
		// The fragment's host activity wins and the directly set activity is the fallback, so the
		// result is null when both references are unset or collected.
		Fragment fragment = fragmentRef != null ? fragmentRef.get() : null;
		Activity activity = fragment != null ? fragment.getActivity() : null;

		if (activity == null) {
			activity = this.activityRef != null ? this.activityRef.get() : null;
		}

		return activity;
	}

	/**
	 * When explicitly is true, the flag is saved, SERVICE_STARTED is posted and the widget is
	 * refreshed. When it is false, only the listener hears onStart(false) and the stored flag
	 * stays as it was.
	 */
	protected void setServiceRunning(boolean explicitly) {
		if (explicitly) {
			runningPreference.set(Boolean.TRUE);
		}

		notifyListenerStarted(explicitly);
	}

	/**
	 * stopService reuses this intent, so an override changes stopping as well as starting.
	 */
	protected Intent createServiceIntent(Context context) {
		return ScreenshotTriggersService.intentStart(context);
	}

	private void onServiceStopped(boolean explicitly) {
		if (explicitly) {
			runningPreference.set(Boolean.FALSE);
		}

		notifyListenerStopped(explicitly);
	}

	private void startService() {
		this.context.startService(createServiceIntent(this.context));
		// The flag is written as soon as the start request is sent, not when the service is
		// actually up.
		setServiceRunning(true);
	}

	private void stopService() {
		this.context.stopService(createServiceIntent(this.context));
		onServiceStopped(true);
	}

	private void notifyListenerStarted(boolean explicitly) {
		if (this.listener != null) {
			this.listener.onStart(explicitly);
		}

		// The listener is always told first; the bus event and widget refresh follow only for
		// explicit changes.
		if (explicitly) {
			EventBusUtils.post(new ScreenshotTriggersService.ScreenshotManagerEvent(ScreenshotTriggersService.ScreenshotManagerEvent.EventType.SERVICE_STARTED));
			updateAppWidget(true);
		}
	}

	private void notifyListenerStopped(boolean explicitly) {
		if (this.listener != null) {
			this.listener.onStop(explicitly);
		}

		if (explicitly) {
			EventBusUtils.post(new ScreenshotTriggersService.ScreenshotManagerEvent(ScreenshotTriggersService.ScreenshotManagerEvent.EventType.SERVICE_STOPPED));
			updateAppWidget(false);
		}
	}

	/**
	 * Uses the activity context when there is one, and the manager's own context otherwise.
	 */
	private void updateAppWidget(boolean isRunning) {
		Context context = getActivityContext();
		if (context == null) {
			context = this.context;
		}
		if (context != null) {
			// Pushes new views, built for the new running state, to every widget of this provider
			// at once.
			AppWidgetManager manager = AppWidgetManager.getInstance(context);
			ComponentName widgetProvider =
					new ComponentName(context.getPackageName(), ScreenshotCaptureAppWidgetProvider.class.getName());
			manager.updateAppWidget(widgetProvider,
					ScreenshotCaptureAppWidgetProvider.getRemoteViews(context, isRunning));

			// Also broadcasts the standard update action with all current widget ids (an empty
			// array when none is placed), so the provider refreshes through its own update path.
			// Finally it marks the icon view's data as changed.
			int[] appWidgetIds = manager.getAppWidgetIds(widgetProvider);
			Intent updateWidgetIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
			updateWidgetIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
			context.sendBroadcast(updateWidgetIntent);

			manager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.icon);
		} else {
			Timber.e("context is null");
		}
	}
}
