/*
 * Wires the TriggersComponent object graph by hand. The Builder collects module instances and
 * build fills in defaults, then initialize chains Provider objects so that each one draws its
 * dependencies from providers created before it. Providers wrapped in DoubleCheck hand out one
 * cached instance per component, while the rest call their module method again on each get. The
 * only injection target with members is TriggersFragmentPresenter, filled by a members injector
 * built from fifteen providers; TriggersFragment receives nothing.
 */
package com.tools.screenshot.triggers;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableString;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.tools.screenshot.ads.AdsModule;
import com.tools.screenshot.ads.AdsModule_NativeAdTriggersFactory;
import com.tools.screenshot.ads.AdsModule_NativeExpressAdViewFactory;
import com.tools.screenshot.analytics.Analytics;
import com.tools.screenshot.analytics.AnalyticsModule;
import com.tools.screenshot.analytics.AnalyticsModule_AnalyticsFactory;
import com.tools.screenshot.application.ApplicationModule;
import com.tools.screenshot.application.ApplicationModule_ContextFactory;
import com.tools.screenshot.application.ApplicationModule_SharedPreferencesFactory;
import com.tools.screenshot.billing.BillingModule;
import com.tools.screenshot.billing.BillingModule_BillingProcessorFactory;
import com.tools.screenshot.billing.BillingModule_IsPremiumUserFactory;
import com.tools.screenshot.domainmodel.DomainModelModule;
import com.tools.screenshot.helpers.HelperModule;
import com.tools.screenshot.notifications.NotificationModule;
import com.tools.screenshot.screenshot.manager.ScreenshotManager;
import com.tools.screenshot.screenshot.manager.ScreenshotManagerModule;
import com.tools.screenshot.screenshot.manager.ScreenshotManagerModule_ScreenshotManagerFactory;
import com.tools.screenshot.screenshot.screenshoter.ScreenshoterModule;
import com.tools.screenshot.settings.SettingsModule;
import com.tools.screenshot.setup.RootStatusPreference;
import com.tools.screenshot.setup.SetupModule;
import com.tools.screenshot.setup.SetupModule_IsRootedFactory;
import com.tools.screenshot.setup.SetupModule_RootStatusPreferenceFactory;
import com.tools.screenshot.triggers.preferences.ButtonsComboPreference;
import com.tools.screenshot.triggers.preferences.HideNotificationIconPreference;
import com.tools.screenshot.triggers.preferences.NotificationPreference;
import com.tools.screenshot.triggers.preferences.OverlayButtonOpacityPreference;
import com.tools.screenshot.triggers.preferences.OverlayButtonPreference;
import com.tools.screenshot.triggers.preferences.OverlayButtonSizePreference;
import com.tools.screenshot.triggers.preferences.ShakeForcePreference;
import com.tools.screenshot.triggers.preferences.ShakePreference;
import com.tools.screenshot.triggers.ui.fragments.TriggersFragment;
import com.tools.screenshot.triggers.ui.fragments.TriggersFragmentPresenter;
import com.tools.screenshot.triggers.ui.fragments.TriggersFragmentPresenter_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerTriggersComponent implements TriggersComponent {
  private Provider<Context> context;

  private Provider<SharedPreferences> sharedPreferences;

  private Provider<RootStatusPreference> rootStatusPreference;

  private Provider<Boolean> isRooted;

  private Provider<ScreenshotManager> screenshotManager;

  private Provider<ButtonsComboPreference> buttonsComboPreference;

  private Provider<OverlayButtonPreference> overlayButtonPreference;

  private Provider<NotificationPreference> notificationPreference;

  private Provider<HideNotificationIconPreference> hideNotificationIconPreference;

  private Provider<ShakePreference> shakePreference;

  private Provider<ShakeForcePreference> shakeForcePreference;

  private Provider<OverlayButtonSizePreference> overlayButtonSizePreference;

  private Provider<OverlayButtonOpacityPreference> overlayButtonOpacityPreference;

  private Provider<Analytics> analytics;

  private Provider<BillingProcessor> billingProcessor;

  private Provider<Boolean> isPremiumUser;

  private Provider<NativeAd> nativeAdTriggers;

  private Provider<NativeExpressAdView> nativeExpressAdView;

  private Provider<SpannableString> triggerSteps;

  /**
   * Built last in initialize, because it captures every provider field above and would otherwise
   * receive null references.
   */
  private MembersInjector<TriggersFragmentPresenter> presenterMembersInjector;

  private DaggerTriggersComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters: each factory's create captures the provider fields passed to it at
   * that moment, so a dependency must be assigned before anything that uses it.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // DoubleCheck memoizes. The first get calls the module method and later calls return that same
    // instance, which gives the @Singleton scope of the component.
    this.context =
        DoubleCheck.provider(ApplicationModule_ContextFactory.create(builder.applicationModule));

    this.sharedPreferences =
        DoubleCheck.provider(ApplicationModule_SharedPreferencesFactory.create(builder.applicationModule));

    // Unscoped, so each get builds a new RootStatusPreference over the one cached
    // SharedPreferences.
    this.rootStatusPreference =
        SetupModule_RootStatusPreferenceFactory.create(builder.setupModule, sharedPreferences);

    // Also unscoped: the component keeps no root flag, so each get goes back through the module
    // and a fresh rootStatusPreference.
    this.isRooted = SetupModule_IsRootedFactory.create(builder.setupModule, rootStatusPreference);

    // Depends on context, sharedPreferences and isRooted, so all three are assigned above; moving
    // this earlier would pass null provider fields.
    this.screenshotManager =
        DoubleCheck.provider(
            ScreenshotManagerModule_ScreenshotManagerFactory.create(
                builder.screenshotManagerModule, context, sharedPreferences, isRooted));

    // All eight trigger preferences follow one pattern: a TriggersModule factory over the cached
    // SharedPreferences, wrapped in DoubleCheck so every get returns the same preference object.
    this.buttonsComboPreference =
        DoubleCheck.provider(
            TriggersModule_ButtonsComboPreferenceFactory.create(
                builder.triggersModule, sharedPreferences));

    this.overlayButtonPreference =
        DoubleCheck.provider(
            TriggersModule_OverlayButtonPreferenceFactory.create(
                builder.triggersModule, sharedPreferences));

    this.notificationPreference =
        DoubleCheck.provider(
            TriggersModule_NotificationPreferenceFactory.create(
                builder.triggersModule, sharedPreferences));

    this.hideNotificationIconPreference =
        DoubleCheck.provider(
            TriggersModule_HideNotificationIconPreferenceFactory.create(
                builder.triggersModule, sharedPreferences));

    this.shakePreference =
        DoubleCheck.provider(
            TriggersModule_ShakePreferenceFactory.create(
                builder.triggersModule, sharedPreferences));

    this.shakeForcePreference =
        DoubleCheck.provider(
            TriggersModule_ShakeForcePreferenceFactory.create(
                builder.triggersModule, sharedPreferences));

    this.overlayButtonSizePreference =
        DoubleCheck.provider(
            TriggersModule_OverlayButtonSizePreferenceFactory.create(
                builder.triggersModule, sharedPreferences));

    this.overlayButtonOpacityPreference =
        DoubleCheck.provider(
            TriggersModule_OverlayButtonOpacityPreferenceFactory.create(
                builder.triggersModule, sharedPreferences));

    this.analytics =
        DoubleCheck.provider(AnalyticsModule_AnalyticsFactory.create(builder.analyticsModule));

    // billingProcessor, isPremiumUser and both ad providers are unscoped. The component keeps no
    // instance of them, so their values are produced anew each time a get reaches them.
    this.billingProcessor =
        BillingModule_BillingProcessorFactory.create(builder.billingModule, context);

    this.isPremiumUser =
        BillingModule_IsPremiumUserFactory.create(builder.billingModule, billingProcessor);

    this.nativeAdTriggers =
        AdsModule_NativeAdTriggersFactory.create(builder.adsModule, isPremiumUser);

    this.nativeExpressAdView =
        AdsModule_NativeExpressAdViewFactory.create(builder.adsModule, context, isPremiumUser);

    // Cached, so the bold-formatted steps text is built from the context's strings once per
    // component and then shared.
    this.triggerSteps =
        DoubleCheck.provider(TriggersModule_TriggerStepsFactory.create(builder.triggersModule, context));

    // The arguments are passed as providers, not values, and their order must match the parameter
    // order of TriggersFragmentPresenter_MembersInjector.create.
    this.presenterMembersInjector =
        TriggersFragmentPresenter_MembersInjector.create(
            screenshotManager,
            buttonsComboPreference,
            overlayButtonPreference,
            notificationPreference,
            hideNotificationIconPreference,
            shakePreference,
            shakeForcePreference,
            overlayButtonSizePreference,
            overlayButtonOpacityPreference,
            analytics,
            nativeAdTriggers,
            nativeExpressAdView,
            isRooted,
            triggerSteps,
            sharedPreferences);
  }

  /**
   * Delegates to the injector built in initialize. Injecting the same presenter twice gives it the
   * same objects from the DoubleCheck-wrapped providers.
   */
  @Override
  public void inject(TriggersFragmentPresenter presenter) {
    presenterMembersInjector.injectMembers(presenter);
  }

  /**
   * TriggersFragment has no injected members, so it gets Dagger's no-op injector and this call
   * leaves the fragment unchanged.
   */
  @Override
  public void inject(TriggersFragment fragment) {
    MembersInjectors.<TriggersFragment>noOp().injectMembers(fragment);
  }

  /**
   * Every setter rejects null through Preconditions.checkNotNull. Only ApplicationModule is
   * required, and the deprecated setters store nothing.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private SetupModule setupModule;

    private ScreenshotManagerModule screenshotManagerModule;

    private TriggersModule triggersModule;

    private AnalyticsModule analyticsModule;

    private BillingModule billingModule;

    private AdsModule adsModule;

    private Builder() {}

    /**
     * For example, builder().applicationModule(m).build() yields a component with default
     * SetupModule, TriggersModule and the rest, while omitting applicationModule throws
     * IllegalStateException naming the class. A default TriggersModule comes from the no-arg
     * constructor, which leaves its IntentService null; this component uses only its preference
     * and trigger-steps provisions.
     */
    public TriggersComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      if (setupModule == null) {
        this.setupModule = new SetupModule();
      }
      if (screenshotManagerModule == null) {
        this.screenshotManagerModule = new ScreenshotManagerModule();
      }
      if (triggersModule == null) {
        this.triggersModule = new TriggersModule();
      }
      if (analyticsModule == null) {
        this.analyticsModule = new AnalyticsModule();
      }
      if (billingModule == null) {
        this.billingModule = new BillingModule();
      }
      if (adsModule == null) {
        this.adsModule = new AdsModule();
      }
      return new DaggerTriggersComponent(this);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * Deprecated setters check and then discard their module, because initialize never reads it.
     * The same holds for settingsModule, notificationModule, screenshoterModule and helperModule.
     */
    @Deprecated
    public Builder domainModelModule(DomainModelModule domainModelModule) {
      Preconditions.checkNotNull(domainModelModule);
      return this;
    }

    @Deprecated
    public Builder settingsModule(SettingsModule settingsModule) {
      Preconditions.checkNotNull(settingsModule);
      return this;
    }

    @Deprecated
    public Builder notificationModule(NotificationModule notificationModule) {
      Preconditions.checkNotNull(notificationModule);
      return this;
    }

    public Builder billingModule(BillingModule billingModule) {
      this.billingModule = Preconditions.checkNotNull(billingModule);
      return this;
    }

    public Builder triggersModule(TriggersModule triggersModule) {
      this.triggersModule = Preconditions.checkNotNull(triggersModule);
      return this;
    }

    @Deprecated
    public Builder screenshoterModule(ScreenshoterModule screenshoterModule) {
      Preconditions.checkNotNull(screenshoterModule);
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

    @Deprecated
    public Builder helperModule(HelperModule helperModule) {
      Preconditions.checkNotNull(helperModule);
      return this;
    }

    public Builder analyticsModule(AnalyticsModule analyticsModule) {
      this.analyticsModule = Preconditions.checkNotNull(analyticsModule);
      return this;
    }

    public Builder adsModule(AdsModule adsModule) {
      this.adsModule = Preconditions.checkNotNull(adsModule);
      return this;
    }
  }
}
