/*
 * Keeps the screenshot triggers running and turns their firing into captures. A start without an
 * action injects dependencies once, keeps the media projection extras, registers the screen-off
 * receiver and event bus subscriber, and starts the triggers. A start with ACTION_TAKE_SCREENSHOT
 * schedules a delayed capture. A trigger callback posts a task that stops the capture triggers and
 * calls the screenshoter; its listener callback applies settings and posts a task that starts them
 * again. Event bus messages swap settings or restart single triggers, and onDestroy unregisters
 * everything and stops all triggers.
 */
package com.tools.screenshot.screenshot.services;

import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;

import com.tools.screenshot.analytics.Analytics;
import com.tools.screenshot.application.ApplicationModule;
import com.tools.screenshot.domainmodel.Image;
import com.tools.screenshot.helpers.SettingsApplier;
import com.tools.screenshot.notifications.NotificationManager;
import com.tools.screenshot.screenshot.DaggerScreenshotComponent;
import com.tools.screenshot.screenshot.ScreenshotComponent;
import com.tools.screenshot.screenshot.manager.ScreenshotManager;
import com.tools.screenshot.screenshot.screenshoter.MediaProjectionScreenshoter;
import com.tools.screenshot.screenshot.screenshoter.Screenshoter;
import com.tools.screenshot.settings.annotations.ScreenshotDelay;
import com.tools.screenshot.triggers.ButtonsComboTrigger;
import com.tools.screenshot.triggers.NotificationTrigger;
import com.tools.screenshot.triggers.OverlayButtonTrigger;
import com.tools.screenshot.triggers.ShakeDeviceTrigger;
import com.tools.screenshot.triggers.Trigger;
import com.tools.screenshot.triggers.TriggersModule;
import com.tools.screenshot.utils.BroadcastReceiverUtils;
import com.tools.screenshot.utils.EventBusUtils;
import com.tools.screenshot.utils.ObjectUtils;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * Service that runs the screenshot triggers and takes a screenshot when one of them fires.
 */
public class ScreenshotTriggersService extends IntentService
        implements Screenshoter.ScreenshotListener, ButtonsComboTrigger.ButtonsComboListener, Trigger.TriggerListener {
    /**
     * These three may be null after injection, so each use goes through a null check or
     * setTriggerRunning.
     */
    @Nullable
    @Inject OverlayButtonTrigger overlayButtonTrigger;
    @Nullable
    @Inject ShakeDeviceTrigger shakeDeviceTrigger;
    @Nullable
    @Inject Screenshoter screenshoter;
    @Inject ButtonsComboTrigger buttonsComboTrigger;
    @Inject NotificationTrigger notificationTrigger;
    @Inject NotificationManager notificationManager;
    @Inject SettingsApplier settingsApplier;
    /**
     * Delay in milliseconds that applies only to captures requested through
     * ACTION_TAKE_SCREENSHOT; trigger callbacks capture without it.
     */
    @ScreenshotDelay @Inject long screenshotDelay;
    @Inject ScreenshotManager screenshotManager;
    @Inject Analytics analytics;
    private final StartTriggersTask startTask = new StartTriggersTask(this);
    private final TakeScreenshotTask takeScreenshotTask = new TakeScreenshotTask(this);

    /**
     * Screen off intent receiver
     */
    @Nullable
    private BroadcastReceiver screenOffReceiver;
    /**
     * Extras from the intent that ran initialize; initialize ignores the extras of any later
     * start.
     */
    private Integer resultCode;
    private Intent projectionData;
    private Handler handler;
    private boolean initialized = false;

    @NonNull
    public static Intent intentStart(@NonNull final Context context) {
        return new Intent(context, ScreenshotTriggersService.class);
    }

    /**
     * initialize reads these extras back, and a MediaProjectionScreenshoter needs both of them,
     * with a result code other than 0.
     */
    @NonNull
    public static Intent intentStartProjection(@NonNull final Context context, @NonNull final Intent data, final int projectionResultCode) {
        return new Intent(context, ScreenshotTriggersService.class)
                .putExtra("EXTRA_PROJECTION_DATA", data)
                .putExtra("EXTRA_RESULT_CODE", projectionResultCode);
    }

    @NonNull
    public static Intent intentTakeScreenshot(@NonNull final Context context) {
        return new Intent(context, ScreenshotTriggersService.class)
                .setAction("ACTION_TAKE_SCREENSHOT");
    }

    public ScreenshotTriggersService() {
        super("ScreenshotTriggersService");
    }

    /**
     * IntentService's own onStartCommand isn't called, so onHandleIntent never runs and the
     * service doesn't stop itself. The take-screenshot branch uses handler and screenshotDelay,
     * which exist only once an earlier start has run initialize.
     */
    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        final String intentAction = intent != null ? intent.getAction() : null;
        if ("ACTION_TAKE_SCREENSHOT".equals(intentAction)) {
            // take the screenshot after the configured delay
            takeScreenshotTask.setTrigger(NotificationTrigger.NAME);
            handler.postDelayed(takeScreenshotTask, screenshotDelay);
        } else {
            initialize(intent);
        }
        // if this gets killed by the OS we don't want to create the triggers again
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (screenOffReceiver != null) {
            BroadcastReceiverUtils.unregisterSafely(this, screenOffReceiver);
            screenOffReceiver = null;
        }
        EventBusUtils.unregister(this);
        // A capture still waiting for its delay is dropped with the service.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Triggers are stopped before their fields are cleared, because setTriggerRunning skips
        // null triggers.
        stopTriggers();
        buttonsComboTrigger = null;
        overlayButtonTrigger = null;
        notificationTrigger = null;
        shakeDeviceTrigger = null;
        // Resetting the flag lets a new start of this instance run initialize again.
        initialized = false;
        super.onDestroy();
    }

    /**
     * Runs on the main thread, where the handler tasks also run, so restarts here don't interleave
     * with a capture step.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(@NonNull final ScreenshotManagerEvent event) {
        switch (event.event) {
            case SETTING_CHANGED_AFTER_CAPTURE:
                // A freshly built component supplies the settings applier that later captures use.
                final ScreenshotComponent settingApplierComponent = DaggerScreenshotComponent.builder()
                        .applicationModule(new ApplicationModule(this))
                        .build();
                settingsApplier = settingApplierComponent.settingsApplier();
                break;
            case SETTING_CHANGED_STOP_SERVICE_ON_SCREEN_OFF:
                // re-register the screen off receiver according to the new setting
                final ScreenshotComponent component = DaggerScreenshotComponent.builder()
                        .applicationModule(new ApplicationModule(this))
                        .build();
                toggleScreenOffReceiver(component.stopServiceOnScreenOff());
                break;
            // Each trigger setting change restarts only that trigger; restartTrigger does nothing
            // for a trigger that wasn't injected.
            case SETTING_TRIGGER_CHANGED_BUTTONS_COMBO:
                restartTrigger(buttonsComboTrigger);
                break;
            case SETTING_TRIGGER_CHANGED_NOTIFICATION:
                restartTrigger(notificationTrigger);
                break;
            case SETTING_TRIGGER_CHANGED_SHAKE:
                restartTrigger(shakeDeviceTrigger);
                break;
            case SETTING_TRIGGER_CHANGED_OVERLAY:
                restartTrigger(overlayButtonTrigger);
                break;
            case SERVICE_STOPPED:
            case SERVICE_STARTED:
                // no-op
                break;
            default:
                Timber.e("invalid event=%s received", event);
                break;
        }
    }

    /**
     * No thread mode is given, so EventBus delivers this on the posting thread. Missing or empty
     * paths are only logged; otherwise they go to the buttons combo trigger to ignore.
     */
    @Subscribe
    public void onEvent(@NonNull final IgnoreEvent ignoreEvent) {
        if (ignoreEvent.paths == null || ignoreEvent.paths.length == 0) {
            Timber.e("Ignore event called with no paths");
        } else {
            buttonsComboTrigger.ignore(ignoreEvent.paths);
        }
    }

    /**
     * The screenshoter also calls this with a null image after a failed capture. Settings are
     * applied only to a real image, but the triggers restart in both cases.
     */
    @Override
    public void onScreenshotTaken(@NonNull final Screenshoter.Screenshot screenshot) {
        applySettings(screenshot);
        handler.post(startTask);
    }

    /**
     * The buttons combo trigger delivers an image that is already saved, so only settings are
     * applied, under the combo trigger's name, and no triggers are restarted here.
     */
    @Override
    public void onScreenshot(@NonNull final Image image) {
        applySettings(new Screenshoter.Screenshot(image, ButtonsComboTrigger.NAME));
    }

    /**
     * The task is shared, so if two triggers fire before it runs, both posts capture under the
     * later trigger's name.
     */
    @Override
    public void onTriggered(final String trigger) {
        takeScreenshotTask.setTrigger(trigger);
        handler.post(takeScreenshotTask);
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        // no-op
    }

    /**
     * Unlike stopScreenshotTriggers, this also stops the notification trigger; onDestroy calls it.
     */
    void stopTriggers() {
        setTriggerRunning(buttonsComboTrigger, false);
        setTriggerRunning(notificationTrigger, false);
        setTriggerRunning(overlayButtonTrigger, false);
        setTriggerRunning(shakeDeviceTrigger, false);
        Timber.d("stopped triggers");
    }

    /**
     * The current receiver is unregistered first, so turning the setting on again replaces it
     * instead of adding a second one.
     */
    private void toggleScreenOffReceiver(final boolean register) {
        // unregister the receiver if it was created
        BroadcastReceiverUtils.unregisterSafely(this, screenOffReceiver);
        if (register) {
            registerScreenOffReceiver();
        }
    }

    /**
     * register screen off receiver to stop the service when the screen is off and {@link ScreenshotComponent#stopServiceOnScreenOff()}
     * is true
     */
    private void registerScreenOffReceiver() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);

        this.screenOffReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    // The stop goes through the screenshot manager instead of this service
                    // stopping itself.
                    screenshotManager.stop();
                }
            }
        };
        registerReceiver(screenOffReceiver, filter);
    }

    /**
     * The notification trigger is absent because stopScreenshotTriggers never stops it, so it
     * keeps running across captures.
     */
    private void startTriggers() {
        setTriggerRunning(buttonsComboTrigger, true);
        setTriggerRunning(overlayButtonTrigger, true);
        setTriggerRunning(shakeDeviceTrigger, true);
    }

    private void initialize(final Intent intent) {
        // Injection, receivers and listeners are set up once until onDestroy resets the flag.
        if (initialized) return;
        initialized = true;

        final ScreenshotComponent component = DaggerScreenshotComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .triggersModule(new TriggersModule(this))
                .build();
        component.inject(this);

        // Created on the main thread, where onStartCommand runs, so posted tasks run on the main
        // looper.
        handler = new Handler();

        toggleScreenOffReceiver(component.stopServiceOnScreenOff());
        EventBusUtils.register(this);

        // The listener is set before any trigger starts, so the first capture already reports back
        // to this service.
        if(screenshoter != null) {
            screenshoter.setListener(this);
        }

        projectionData = intent.getParcelableExtra("EXTRA_PROJECTION_DATA");
        resultCode = intent.getIntExtra("EXTRA_RESULT_CODE", 0);
        // A start made with intentStart carries no extras and reads a result code of 0, so with a
        // projection screenshoter it fails here.
        if (screenshoter instanceof MediaProjectionScreenshoter && (projectionData == null || resultCode == 0)) {
            throw new IllegalStateException(String.format("illegal data=%s resultCode=%d", projectionData, resultCode));
        }

        buttonsComboTrigger.setButtonsComboListener(this);
        if(overlayButtonTrigger != null) {
            overlayButtonTrigger.setTriggerListener(this);
        }
        if(shakeDeviceTrigger != null){
            shakeDeviceTrigger.setTriggerListener(this);
        }

        // start all triggers
        restartTrigger(notificationTrigger);
        restartTrigger(buttonsComboTrigger);
        restartTrigger(overlayButtonTrigger);
        restartTrigger(shakeDeviceTrigger);
    }

    /**
     * Serves both for the first start and for reapplying a trigger after its setting changed; a
     * null trigger is skipped.
     */
    private void restartTrigger(final Trigger trigger) {
        setTriggerRunning(trigger, false);
        setTriggerRunning(trigger, true);
    }

    /**
     * Capture triggers restart only when the screenshoter reports back through onScreenshotTaken.
     * A MediaProjectionScreenshoter also receives the projection data and result code kept by
     * initialize.
     */
    private void takeScreenshot(final String trigger) {
        // stop triggers while screenshoting
        stopScreenshotTriggers();
        if (screenshoter != null) {
            if (screenshoter instanceof MediaProjectionScreenshoter) {
                screenshoter.takeScreenshot(trigger, projectionData, resultCode);
            } else {
                screenshoter.takeScreenshot(trigger);
            }
        }
    }

    private void stopScreenshotTriggers() {
        // stop triggers while screenshoting
        setTriggerRunning(buttonsComboTrigger, false);
        setTriggerRunning(overlayButtonTrigger, false);
        setTriggerRunning(shakeDeviceTrigger, false);
    }

    private void applySettings(final Screenshoter.Screenshot screenshot) {
        if(screenshot.image != null) {
            settingsApplier.apply(screenshot);
        } else {
            Timber.d("Screenshot=%s wasn't captured. Not applying settings.", ObjectUtils.getString(screenshot));
        }
    }

    /**
     * Triggers that weren't injected or were cleared in onDestroy are ignored here.
     */
    private void setTriggerRunning(final Trigger trigger, final boolean running) {
        if (trigger != null) {
            if (running) {
                trigger.start();
            } else {
                trigger.stop();
            }
        }
    }

    /**
     * Tasks hold the service only weakly, so a task left in the handler queue doesn't keep a
     * destroyed service reachable; run does nothing once the reference is cleared.
     */
    private static abstract class ServiceRunnable implements Runnable {
        final WeakReference<ScreenshotTriggersService> serviceRef;

        ServiceRunnable(final ScreenshotTriggersService service){
            serviceRef = new WeakReference<>(service);
        }
    }

    private static class StartTriggersTask extends ServiceRunnable {

        StartTriggersTask(final ScreenshotTriggersService service) {
            super(service);
        }

        @Override
        public void run() {
            if (serviceRef.get() != null) {
                serviceRef.get().startTriggers();
            }
        }

    }

    /**
     * trigger is set just before each post and read when the task runs, so the value at run time
     * wins.
     */
    private static class TakeScreenshotTask extends ServiceRunnable {
        private String trigger;

        TakeScreenshotTask(final ScreenshotTriggersService service) {
            super(service);
        }

        void setTrigger(final String newTrigger) {
            this.trigger = newTrigger;
        }

        @Override
        public void run() {
            if (serviceRef.get() != null) {
                serviceRef.get().takeScreenshot(trigger);
            }
        }
    }

    /**
     * Carries lifecycle and settings changes over the event bus; this service ignores
     * SERVICE_STOPPED and SERVICE_STARTED.
     */
    public static class ScreenshotManagerEvent {
        public EventType event;

        public ScreenshotManagerEvent(final EventType event) {
            this.event = event;
        }

        public enum EventType {
            SERVICE_STOPPED,
            SERVICE_STARTED,
            SETTING_CHANGED_AFTER_CAPTURE,
            SETTING_CHANGED_STOP_SERVICE_ON_SCREEN_OFF,
            SETTING_TRIGGER_CHANGED_BUTTONS_COMBO,
            SETTING_TRIGGER_CHANGED_NOTIFICATION,
            SETTING_TRIGGER_CHANGED_SHAKE,
            SETTING_TRIGGER_CHANGED_OVERLAY
        }
    }

    public static class IgnoreEvent {
        private final String[] paths;

        public IgnoreEvent(@NonNull @Size(min = 1L) final String[] paths) {
            this.paths = paths;
        }
    }
}
