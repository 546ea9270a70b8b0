/*
 * Dagger component built from the application and billing modules; inject fills the application's
 * injected fields.
 */
package com.tools.screenshot.application;

import com.tools.screenshot.billing.BillingModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {ApplicationModule.class, BillingModule.class})
interface ApplicationComponent {
    void inject(ScreenshotCaptureApplication application);
}
