/*
 * Declares a Dagger component that assembles ten modules and exposes three entry points: the
 * screenshot manager, the premium-user flag and a delete-handler builder. Callers get these values
 * from a built instance instead of wiring the modules themselves.
 */
package com.tools.screenshot.notifications;

import com.tools.screenshot.analytics.AnalyticsModule;
import com.tools.screenshot.application.ApplicationModule;
import com.tools.screenshot.billing.BillingModule;
import com.tools.screenshot.billing.IsPremiumUser;
import com.tools.screenshot.domainmodel.DomainModelModule;
import com.tools.screenshot.helpers.DeleteHandler;
import com.tools.screenshot.helpers.HelperModule;
import com.tools.screenshot.screenshot.manager.ScreenshotManager;
import com.tools.screenshot.screenshot.manager.ScreenshotManagerModule;
import com.tools.screenshot.settings.SettingsModule;
import com.tools.screenshot.setup.SetupModule;
import com.tools.screenshot.triggers.TriggersModule;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Singleton-scoped bindings from these modules are created once per component instance, not once
 * per process.
 */
@Singleton
@Component(modules = {
        ApplicationModule.class,
        BillingModule.class,
        SettingsModule.class,
        NotificationModule.class,
        SetupModule.class,
        TriggersModule.class,
        ScreenshotManagerModule.class,
        HelperModule.class,
        AnalyticsModule.class,
        DomainModelModule.class,
})
interface NotificationComponent {

    ScreenshotManager screenshotManager();

    @IsPremiumUser
    boolean isPremiumUser();

    // Returns a builder rather than a handler, so each caller configures its own delete handler.
    DeleteHandler.Builder builderDeleteHandler();
}
