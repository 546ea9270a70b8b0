/*
 * Robolectric tests that drive the capture widget through its handler activity. A tap on the
 * widget icon starts AppWidgetUpdateHandlerActivity. The first tap asks for capture consent, and
 * its OK result starts ScreenshotTriggersService. A later tap, or the notification's stop
 * broadcast, stops the service again. Assertions read the resource id of the icon's drawable and
 * the handler's status text. They rely on the shadow configured below, which routes provider-wide
 * widget updates to the widgets these tests create.
 */
package com.tools.screenshot.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import com.tools.screenshot.R;
import com.tools.screenshot.notifications.NotificationActionReceiver;
import com.tools.screenshot.screenshot.services.ScreenshotTriggersService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadow.api.Shadow;

/**
 * Replaces Robolectric's AppWidgetManager shadow for every test here, so provider-wide updates
 * reach the placed widgets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CaptureWidgetTest.ShadowProviderUpdates.class)
public class CaptureWidgetTest {

    /**
     * A phone applies an update addressed to a provider to all its widgets, whichever context asked;
     * Robolectric ignores such updates and keeps one widget list per context.
     */
    @Implements(AppWidgetManager.class)
    public static class ShadowProviderUpdates extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Extracts the application's manager rather than using this instance, because widgets
            // are created through the application context and each context keeps its own list.
            ShadowProviderUpdates widgets = Shadow.extract(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
            // Resends the views to each id registered under the provider, turning one provider
            // update into per-widget updates the views can be read from.
            widgets.updateAppWidget(widgets.getAppWidgetIds(provider), views);
        }
    }

    /**
     * The same context the tests pass to AppWidgetManager.getInstance, so they see the list the
     * shadow updates.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private int shownIcon(ShadowAppWidgetManager widgets, int id) {
        ImageView icon = (ImageView) widgets.getViewFor(id).findViewById(R.id.icon);
        // Compares by the resource the drawable was created from, so checks match R.drawable ids
        // rather than pixels.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /** Taps the widget and opens the handler activity that the tap starts. */
    private ActivityController<AppWidgetUpdateHandlerActivity> tap(ShadowAppWidgetManager widgets, int id) {
        // The click only fires the icon's pending intent; Robolectric queues the activity start
        // instead of launching it.
        widgets.getViewFor(id).findViewById(R.id.icon).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Fails early if the tap reaches any other component than the handler activity.
        assertEquals(new ComponentName(app, AppWidgetUpdateHandlerActivity.class), intent.getComponent());
        // setup() takes the activity through create, start and resume, so its tap handling has run
        // before the caller inspects it.
        return Robolectric.buildActivity(AppWidgetUpdateHandlerActivity.class, intent).setup();
    }

    private String status(Activity handler) {
        return ((TextView) handler.findViewById(R.id.status)).getText().toString();
    }

    @Test
    public void tapsStartThenStopTheServiceAndTheWidgetFollows() {
        // commit() writes synchronously, so the value is stored before the widget is tapped.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("root_status_pref", true).commit();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // The widget starts from the off layout, hence the close icon checked next.
        int id = widgets.createWidget(ScreenshotCaptureAppWidgetProvider.class, R.layout.appwidget_capture_screenshot_off);
        assertEquals(R.drawable.ic_close_white_24dp, shownIcon(widgets, id));

        Activity handler = tap(widgets, id).get();
        ShadowActivity.IntentForResult consent = shadowOf(handler).getNextStartedActivityForResult();
        // 21231 is the request code of the consent request, the same one the rotation test
        // requires not to be asked again.
        assertEquals(21231, consent.requestCode);
        // Hands RESULT_OK back to the handler as if the user granted consent.
        shadowOf(handler).receiveResult(consent.intent, Activity.RESULT_OK, new Intent());

        List<Intent> services = shadowOf(app).getAllStartedServices();
        // Takes the last started service, so any service started earlier doesn't mask the one
        // started by consent.
        Intent started = services.get(services.size() - 1);
        assertEquals(new ComponentName(app, ScreenshotTriggersService.class), started.getComponent());
        // A missing extra reads as 0, which is RESULT_CANCELED, so this also fails when the code
        // isn't forwarded.
        assertEquals(Activity.RESULT_OK, started.getIntExtra("EXTRA_RESULT_CODE", 0));
        assertEquals(app.getString(R.string.service_started_successfully), status(handler));
        assertEquals(R.drawable.ic_camera_white_24dp, shownIcon(widgets, id));
        // Runs the main looper one second ahead so delayed work that finishes the handler can
        // execute.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(handler.isFinishing());

        // With the service running, the same tap now opens the stop path.
        handler = tap(widgets, id).get();
        // No ad is served here: the stop follows the failed load.
        ((AppWidgetUpdateHandlerActivity) handler).adView.getAdListener().onAdFailedToLoad(3);

        assertEquals(new ComponentName(app, ScreenshotTriggersService.class), shadowOf(app).getNextStoppedService().getComponent());
        assertEquals(app.getString(R.string.service_stopped_successfully), status(handler));
        assertEquals(R.drawable.ic_close_white_24dp, shownIcon(widgets, id));
    }

    /** Places a widget and starts the service from it, with the capture consent given. */
    private int startFromANewWidget(ShadowAppWidgetManager widgets) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("root_status_pref", true).commit();
        int id = widgets.createWidget(ScreenshotCaptureAppWidgetProvider.class, R.layout.appwidget_capture_screenshot_off);
        Activity handler = tap(widgets, id).get();
        shadowOf(handler).receiveResult(shadowOf(handler).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        return id;
    }

    @Test
    public void aStopFromTheNotificationTurnsTheWidgetOff() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = startFromANewWidget(widgets);
        assertEquals(R.drawable.ic_camera_white_24dp, shownIcon(widgets, id));

        // Stops the service without touching the widget; the icon can only change through a
        // provider-wide update.
        app.sendBroadcast(NotificationActionReceiver.intentStopService());
        // Robolectric delivers the broadcast on the main looper, so it must be idled before
        // checking.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(R.drawable.ic_close_white_24dp, shownIcon(widgets, id));
    }

    @Test
    public void theStopScreenLeftOpenWithItsAdKeepsTheServiceStoppedWhenRotated() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = startFromANewWidget(widgets);

        ActivityController<AppWidgetUpdateHandlerActivity> stop = tap(widgets, id);
        // A successful ad load also leads to the stop, as the status check shows.
        stop.get().adView.getAdListener().onAdLoaded();
        assertEquals(app.getString(R.string.service_stopped_successfully), status(stop.get()));
        // Destroys and recreates the activity as a configuration change such as rotation does.
        stop.recreate();

        // no capture consent is asked again
        for (ShadowActivity.IntentForResult started; (started = shadowOf(stop.get()).getNextStartedActivityForResult()) != null; ) {
            assertTrue(started.requestCode != 21231);
        }
        assertEquals(R.drawable.ic_close_white_24dp, shownIcon(widgets, id));
        assertEquals(app.getString(R.string.service_stopped_successfully), status(stop.get()));
    }
}
