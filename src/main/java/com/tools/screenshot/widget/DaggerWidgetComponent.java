/*
 * Builds the object graph behind WidgetComponent: the Builder collects modules, initialize turns
 * them into a chain of providers, and the two inject methods hand out the screenshot manager and
 * the premium flag. Providers wrapped in DoubleCheck create their value once and then return the
 * same instance for the life of this component; the others call their factory on every get.
 * Because the widget provider and the handler activity each build a new component, cached values
 * are shared only within one component instance.
 */
package com.tools.screenshot.widget;

import android.content.Context;
import android.content.SharedPreferences;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.tools.screenshot.application.ApplicationModule;
import com.tools.screenshot.application.ApplicationModule_ContextFactory;
import com.tools.screenshot.application.ApplicationModule_SharedPreferencesFactory;
import com.tools.screenshot.billing.BillingModule;
import com.tools.screenshot.billing.BillingModule_BillingProcessorFactory;
import com.tools.screenshot.billing.BillingModule_IsPremiumUserFactory;
import com.tools.screenshot.screenshot.manager.ScreenshotManager;
import com.tools.screenshot.screenshot.manager.ScreenshotManagerModule;
import com.tools.screenshot.screenshot.manager.ScreenshotManagerModule_ScreenshotManagerFactory;
import com.tools.screenshot.setup.RootStatusPreference;
import com.tools.screenshot.setup.SetupModule;
import com.tools.screenshot.setup.SetupModule_IsRootedFactory;
import com.tools.screenshot.setup.SetupModule_RootStatusPreferenceFactory;
import com.tools.screenshot.triggers.TriggersModule;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerWidgetComponent implements WidgetComponent {
    private Provider<Context> context;

    private Provider<SharedPreferences> sharedPreferences;

    private Provider<RootStatusPreference> rootStatusPreference;

    private Provider<Boolean> isRooted;

    private Provider<ScreenshotManager> screenshotManager;

    private MembersInjector<ScreenshotCaptureAppWidgetProvider>
            screenshotCaptureProviderMembersInjector;

    private Provider<BillingProcessor> billingProcessor;

    private Provider<Boolean> isPremiumUser;

    private MembersInjector<AppWidgetUpdateHandlerPresenter>
            presenterMembersInjector;

    /**
     * The assert runs only with Java assertions enabled; build is the only caller and passes
     * itself.
     */
    private DaggerWidgetComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // Context and shared preferences are cached, and the later factories take these same
        // providers, so they all see one instance.
        this.context = DoubleCheck.provider(ApplicationModule_ContextFactory.create(builder.applicationModule));
        this.sharedPreferences =
                DoubleCheck.provider(
                        ApplicationModule_SharedPreferencesFactory.create(builder.applicationModule));
        // Not wrapped in DoubleCheck, so each get reads the root status preference again.
        this.rootStatusPreference =
                SetupModule_RootStatusPreferenceFactory.create(
                        builder.setupModule, sharedPreferences);
        this.isRooted =
                SetupModule_IsRootedFactory.create(builder.setupModule, rootStatusPreference);
        // Assigned only after context, sharedPreferences and isRooted, because it takes those
        // providers; moving it earlier would pass fields that are still null.
        this.screenshotManager =
                DoubleCheck.provider(
                        ScreenshotManagerModule_ScreenshotManagerFactory.create(
                                builder.screenshotManagerModule, context, sharedPreferences, isRooted));
        this.screenshotCaptureProviderMembersInjector =
                ScreenshotCaptureAppWidgetProvider_MembersInjector.create(screenshotManager);
        // The billing processor and the premium flag are recomputed on every get, so each
        // presenter injection asks the billing processor again.
        this.billingProcessor =
                BillingModule_BillingProcessorFactory.create(builder.billingModule, context);
        this.isPremiumUser =
                BillingModule_IsPremiumUserFactory.create(builder.billingModule, billingProcessor);
        // The presenter injector and the widget injector share the same cached screenshotManager
        // provider.
        this.presenterMembersInjector =
                AppWidgetUpdateHandlerActivityPresenter_MembersInjector.create(
                        isPremiumUser, screenshotManager);
    }

    @Override
    public void inject(ScreenshotCaptureAppWidgetProvider app) {
        // Fills the widget provider's screenshotManager from the cached provider.
        screenshotCaptureProviderMembersInjector.injectMembers(app);
    }

    @Override
    public void inject(AppWidgetUpdateHandlerPresenter presenter) {
        // Fills the presenter's premium flag and screenshot manager;
        // AppWidgetUpdateHandlerPresenter.attach calls this.
        presenterMembersInjector.injectMembers(presenter);
    }

    public static final class Builder {
        private ApplicationModule applicationModule;
        private SetupModule setupModule;
        private ScreenshotManagerModule screenshotManagerModule;
        private BillingModule billingModule;

        private Builder() {
        }

        public WidgetComponent build() {
            // Only ApplicationModule has no default; the other modules fall back to new instances
            // made with no arguments.
            if (applicationModule == null) {
                throw new IllegalStateException(
                        ApplicationModule.class.getCanonicalName() + " must be set");
            }
            if (setupModule == null) {
                this.setupModule = new SetupModule();
            }
            if (screenshotManagerModule == null) {
                this.screenshotManagerModule = new ScreenshotManagerModule();
            }
            if (billingModule == null) {
                this.billingModule = new BillingModule();
            }
            return new DaggerWidgetComponent(this);
        }

        public Builder applicationModule(ApplicationModule applicationModule) {
            // A null module is rejected by checkNotNull here, before build is ever called.
            this.applicationModule = Preconditions.checkNotNull(applicationModule);
            return this;
        }

        public Builder screenshotManagerModule(ScreenshotManagerModule screenshotManagerModule) {
            this.screenshotManagerModule = Preconditions.checkNotNull(screenshotManagerModule);
            return this;
        }

        public Builder setupModule(SetupModule setupModule) {
            this.setupModule = Preconditions.checkNotNull(setupModule);
            return this;
        }

        /**
         * @deprecated This module is declared, but an instance is not used in the component. This method
         * is a no-op.
         */
        @Deprecated
        public Builder triggersModule(TriggersModule triggersModule) {
            // A null argument still fails here, even though the method otherwise does nothing.
            Preconditions.checkNotNull(triggersModule);
            return this;
        }

        public Builder billingModule(BillingModule billingModule) {
            this.billingModule = Preconditions.checkNotNull(billingModule);
            return this;
        }
    }
}
