/*
 * Declares the object graph for the image viewer screens: it names the eleven modules whose
 * provider methods supply dependencies and the three types that can receive field injection.
 * @Singleton scopes cached bindings to one component instance, so each built component holds its
 * own shared instances.
 */
package com.tools.screenshot.viewer;

import com.tools.screenshot.ads.AdsModule;
import com.tools.screenshot.analytics.AnalyticsModule;
import com.tools.screenshot.application.ApplicationModule;
import com.tools.screenshot.billing.BillingModule;
import com.tools.screenshot.domainmodel.DomainModelModule;
import com.tools.screenshot.helpers.HelperModule;
import com.tools.screenshot.notifications.NotificationModule;
import com.tools.screenshot.screenshot.manager.ScreenshotManagerModule;
import com.tools.screenshot.settings.SettingsModule;
import com.tools.screenshot.setup.SetupModule;
import com.tools.screenshot.triggers.TriggersModule;
import com.tools.screenshot.viewer.ui.activities.ImageSliderActivityPresenter;
import com.tools.screenshot.viewer.ui.fragments.ImagesFragment;
import com.tools.screenshot.viewer.ui.fragments.ImagesFragmentPresenter;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
        ApplicationModule.class,
        DomainModelModule.class,
        HelperModule.class,
        AnalyticsModule.class,
        SettingsModule.class,
        SetupModule.class,
        ScreenshotManagerModule.class,
        TriggersModule.class,
        BillingModule.class,
        AdsModule.class,
        NotificationModule.class
})
public interface ViewerComponent {
    // Members injection covers the declared parameter type only, so @Inject members added in a
    // subclass are not filled by these methods.
    void inject(ImageSliderActivityPresenter presenter);
    void inject(ImagesFragment fragment);
    void inject(ImagesFragmentPresenter presenter);
}
