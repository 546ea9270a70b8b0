/*
 * Declares the singleton-scoped component for the setup screens. It lists the nine modules whose
 * bindings it can draw on and the two activities it can inject. DaggerSetupComponent implements
 * it, keeping one instance of each DoubleCheck-wrapped binding per component object.
 */
package com.tools.screenshot.setup;

import com.tools.screenshot.analytics.AnalyticsModule;
import com.tools.screenshot.application.ApplicationModule;
import com.tools.screenshot.domainmodel.DomainModelModule;
import com.tools.screenshot.notifications.NotificationModule;
import com.tools.screenshot.screenshot.manager.ScreenshotManagerModule;
import com.tools.screenshot.screenshot.screenshoter.ScreenshoterModule;
import com.tools.screenshot.settings.SettingsModule;
import com.tools.screenshot.setup.ui.activities.RootStatusCheckerActivity;
import com.tools.screenshot.setup.ui.activities.SetupActivity;
import com.tools.screenshot.triggers.TriggersModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
    ApplicationModule.class,
    SettingsModule.class,
    ScreenshoterModule.class,
    DomainModelModule.class,
    ScreenshotManagerModule.class,
    SetupModule.class,
    TriggersModule.class,
    NotificationModule.class,
    AnalyticsModule.class
})
public interface SetupComponent {
    // Each inject method fills that activity's injected fields from this graph.
    void inject(SetupActivity activity);
    void inject(RootStatusCheckerActivity checkerActivity);
}
