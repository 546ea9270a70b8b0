/*
 * Refreshes each home-screen widget instance so its look matches whether the screenshot service is
 * running, and gives each one a tap action. onUpdate builds a component to get a
 * ScreenshotManager, then uses the static getRemoteViews to build the views for each widget id.
 */
package com.tools.screenshot.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

import com.tools.screenshot.R;
import com.tools.screenshot.application.ApplicationModule;
import com.tools.screenshot.screenshot.manager.ScreenshotManager;
import com.tools.screenshot.utils.PendingIntentUtils;

import javax.inject.Inject;

import timber.log.Timber;

public class ScreenshotCaptureAppWidgetProvider extends AppWidgetProvider {

    @Inject
    ScreenshotManager screenshotManager;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        // Injection happens on every onUpdate call, before screenshotManager is first read below.
        DaggerWidgetComponent.builder()
                .applicationModule(new ApplicationModule(context))
                .build()
                .inject(ScreenshotCaptureAppWidgetProvider.this);

        for (int appWidgetId : appWidgetIds) {
            RemoteViews views = getRemoteViews(context, screenshotManager.isRunning());
            // A failure for one widget is logged, and the loop goes on to the remaining ids.
            try {
                appWidgetManager.updateAppWidget(appWidgetId, views);
            } catch (Exception e) {
                Timber.e(e, "Failed to update app widget");
            }
        }

        Timber.d("app widgets updated, is service running=%b", screenshotManager.isRunning());
    }

    public static RemoteViews getRemoteViews(Context context, boolean running) {
        // Example: running=true picks the on layout and running=false the off layout; both get the
        // same pending intent on the icon.
        int layout = running ? R.layout.appwidget_capture_screenshot_on :
                R.layout.appwidget_capture_screenshot_off;
        RemoteViews views = new RemoteViews(context.getPackageName(), layout);
        views.setOnClickPendingIntent(R.id.icon,
                PendingIntentUtils.getAppWidgetPendingIntent(context));
        return views;
    }
}
