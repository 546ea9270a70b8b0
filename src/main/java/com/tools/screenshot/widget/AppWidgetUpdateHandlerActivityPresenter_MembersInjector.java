/*
 * Sets the presenter's two injected fields, isPremiumUser and screenshotManager, from the
 * providers the component passes in. injectMembers fills both at once and rejects a null
 * presenter, while each static helper sets one field without that check.
 */
package com.tools.screenshot.widget;

import com.tools.screenshot.screenshot.manager.ScreenshotManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppWidgetUpdateHandlerActivityPresenter_MembersInjector
        implements MembersInjector<AppWidgetUpdateHandlerPresenter> {
    private final Provider<Boolean> isPremiumUserProvider;

    private final Provider<ScreenshotManager> screenshotManagerProvider;

    public AppWidgetUpdateHandlerActivityPresenter_MembersInjector(
            Provider<Boolean> isPremiumUserProvider,
            Provider<ScreenshotManager> screenshotManagerProvider) {
        // These checks run only when Java assertions are enabled.
        assert isPremiumUserProvider != null;
        this.isPremiumUserProvider = isPremiumUserProvider;
        assert screenshotManagerProvider != null;
        this.screenshotManagerProvider = screenshotManagerProvider;
    }

    public static MembersInjector<AppWidgetUpdateHandlerPresenter> create(
            Provider<Boolean> isPremiumUserProvider,
            Provider<ScreenshotManager> screenshotManagerProvider) {
        return new AppWidgetUpdateHandlerActivityPresenter_MembersInjector(
                isPremiumUserProvider, screenshotManagerProvider);
    }

    @Override
    public void injectMembers(AppWidgetUpdateHandlerPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call asks the providers again; the component does not cache the premium provider,
        // so the flag is whatever it returns at this injection.
        instance.isPremiumUser = isPremiumUserProvider.get();
        instance.screenshotManager = screenshotManagerProvider.get();
    }

    /**
     * Sets only the premium flag, for callers that inject fields one at a time.
     */
    public static void injectIsPremiumUser(
            AppWidgetUpdateHandlerPresenter instance, Provider<Boolean> isPremiumUserProvider) {
        instance.isPremiumUser = isPremiumUserProvider.get();
    }

    public static void injectScreenshotManager(
            AppWidgetUpdateHandlerPresenter instance,
            Provider<ScreenshotManager> screenshotManagerProvider) {
        instance.screenshotManager = screenshotManagerProvider.get();
    }
}
