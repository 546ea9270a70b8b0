/*
 * Declares the singleton-scoped injection graph for the widget code, built from five modules, with
 * one inject method each for the widget provider and the handler presenter.
 */
package com.tools.screenshot.widget;

import com.tools.screenshot.application.ApplicationModule;
import com.tools.screenshot.billing.BillingModule;
import com.tools.screenshot.screenshot.manager.ScreenshotManagerModule;
import com.tools.screenshot.setup.SetupModule;
import com.tools.screenshot.triggers.TriggersModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
        ApplicationModule.class,
        ScreenshotManagerModule.class,
        SetupModule.class,
        TriggersModule.class,
        BillingModule.class})
interface WidgetComponent {

    void inject(ScreenshotCaptureAppWidgetProvider app);

    void inject(AppWidgetUpdateHandlerPresenter presenter);
}
