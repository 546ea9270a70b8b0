/*
 * Links the widget handler screen to the ScreenshotManager. attach injects the manager and the
 * premium flag and then registers this presenter as the manager's listener, and toggleService
 * starts or stops the service depending on its current state. The manager's onStart and onStop
 * callbacks update the view and queue a delayed exit. The presenter and its ExitHandler hold the
 * view only through a WeakReference, so a pending message does not keep a closed screen reachable.
 */
package com.tools.screenshot.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import com.tools.screenshot.billing.IsPremiumUser;
import com.tools.screenshot.screenshot.manager.ScreenshotManager;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

class AppWidgetUpdateHandlerPresenter implements ScreenshotManager.Listener {

    @Override
    public void onStart(boolean success) {
        AppWidgetUpdateHandlerView view = viewRef.get();
        if (view != null) {
            view.hideProgressBar();
            if (success) {
                view.onServiceStarted();
            } else {
                view.onServiceStartFailed();
            }
            // Message 1 makes ExitHandler call view.exit after 1000 ms, i.e. about a second after
            // the status icon appears.
            exitHandler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    @Override
    public void onStop(boolean success) {
        AppWidgetUpdateHandlerView view = viewRef.get();
        if (view != null) {
            view.hideProgressBar();
            if (success) {
                view.onServiceStopped();
            } else {
                view.onServiceStopFailed();
            }
            // While an ad is showing, no exit is queued and the screen stays open.
            if (!view.isDisplayingAd()) {
                exitHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    }

    private final WeakReference<AppWidgetUpdateHandlerView> viewRef;
    private final ExitHandler exitHandler;
    @IsPremiumUser
    @Inject
    boolean isPremiumUser;

    AppWidgetUpdateHandlerPresenter(AppWidgetUpdateHandlerView view) {
        viewRef = new WeakReference<>(view);
        exitHandler = new ExitHandler(viewRef);
    }

    /**
     * Must run before toggleService, handleActivityResult or isRunning, which all use the
     * screenshotManager injected here.
     */
    void attach(@NonNull WidgetComponent component, @NonNull Activity activity) {
        component.inject(this);

        screenshotManager.withActivity(activity);
        screenshotManager.setListener(this);
    }

    boolean shouldShowAds() {
        return !isPremiumUser;
    }

    @Inject
    ScreenshotManager screenshotManager;

    void toggleService() {
        if (screenshotManager.isRunning()) {
            screenshotManager.stop();
        } else {
            screenshotManager.start();
        }
    }

    void handleActivityResult(int requestCode, int resultCode, Intent data) {
        screenshotManager.handleActivityResult(requestCode, resultCode, data);
    }

    boolean isRunning() {
        return screenshotManager.isRunning();
    }

    /**
     * A Handler built with no looper argument uses the looper of the thread that constructs the
     * presenter, and handleMessage runs there.
     */
    private static class ExitHandler extends Handler {

        private final WeakReference<AppWidgetUpdateHandlerView> view;

        ExitHandler(WeakReference<AppWidgetUpdateHandlerView> view) {
            this.view = view;
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                // Only message 1 is handled; any other code does nothing.
                case 1:
                    AppWidgetUpdateHandlerView view = this.view.get();
                    if (view != null) {
                        view.exit();
                    }
                    break;
            }
        }
    }
}
