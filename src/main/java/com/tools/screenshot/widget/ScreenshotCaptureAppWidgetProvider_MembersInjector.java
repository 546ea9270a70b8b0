/*
 * Sets the widget provider's screenshotManager from a provider: injectMembers checks for a null
 * target first, while the static helper assigns the field directly.
 */
package com.tools.screenshot.widget;

import com.tools.screenshot.screenshot.manager.ScreenshotManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScreenshotCaptureAppWidgetProvider_MembersInjector
        implements MembersInjector<ScreenshotCaptureAppWidgetProvider> {
    private final Provider<ScreenshotManager> screenshotManagerProvider;

    public ScreenshotCaptureAppWidgetProvider_MembersInjector(
            Provider<ScreenshotManager> screenshotManagerProvider) {
        // Checked only when Java assertions are enabled.
        assert screenshotManagerProvider != null;
        this.screenshotManagerProvider = screenshotManagerProvider;
    }

    public static MembersInjector<ScreenshotCaptureAppWidgetProvider> create(
            Provider<ScreenshotManager> screenshotManagerProvider) {
        return new ScreenshotCaptureAppWidgetProvider_MembersInjector(screenshotManagerProvider);
    }

    @Override
    public void injectMembers(ScreenshotCaptureAppWidgetProvider instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Reads from the provider at each injection; with the component's cached provider, that is
        // the same manager throughout one component.
        instance.screenshotManager = screenshotManagerProvider.get();
    }

    /**
     * Sets the field without the null-target check that injectMembers makes.
     */
    public static void injectScreenshotManager(
            ScreenshotCaptureAppWidgetProvider instance,
            Provider<ScreenshotManager> screenshotManagerProvider) {
        instance.screenshotManager = screenshotManagerProvider.get();
    }
}
