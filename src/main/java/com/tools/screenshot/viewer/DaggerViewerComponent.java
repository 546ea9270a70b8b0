/*
 * Builds the viewer's dependency graph once, when the component is constructed, by wiring module
 * factories into providers, then fills the fields of the three viewer types on request. The
 * Builder collects module instances, defaulting every module except ApplicationModule, and passes
 * itself to the constructor. initialize then creates each provider from those modules and from
 * providers made earlier. The inject methods hand the target to a members injector that reads
 * those providers. Providers wrapped by DoubleCheck hand out one cached instance for the life of
 * this component, while the rest call their module method again on every get().
 */
package com.tools.screenshot.viewer;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.google.android.gms.ads.AdView;
import com.tools.screenshot.ads.AdsModule;
import com.tools.screenshot.ads.AdsModule_AdViewImageSliderFactory;
import com.tools.screenshot.ads.AdsModule_AdViewImagesFactory;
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
import com.tools.screenshot.domainmodel.DomainModelModule_DomainModelFactory;
import com.tools.screenshot.domainmodel.DomainModelModule_FileDaoFactory;
import com.tools.screenshot.domainmodel.DomainModelModule_ImageDbHelperFactory;
import com.tools.screenshot.domainmodel.DomainModelModule_ImagesMediaStoreDaoFactory;
import com.tools.screenshot.domainmodel.IDomainModel;
import com.tools.screenshot.helpers.DeleteHandler;
import com.tools.screenshot.helpers.HelperModule;
import com.tools.screenshot.helpers.HelperModule_DeleteHandlerBuilderFactory;
import com.tools.screenshot.helpers.HelperModule_SettingsApplierFactory;
import com.tools.screenshot.helpers.SettingsApplier;
import com.tools.screenshot.notifications.IPendingIntentProvider;
import com.tools.screenshot.notifications.NotificationManager;
import com.tools.screenshot.notifications.NotificationModule;
import com.tools.screenshot.notifications.NotificationModule_NotificationProviderFactory;
import com.tools.screenshot.notifications.NotificationModule_PendingIntentProviderFactory;
import com.tools.screenshot.screenshot.manager.ScreenshotManager;
import com.tools.screenshot.screenshot.manager.ScreenshotManagerModule;
import com.tools.screenshot.screenshot.manager.ScreenshotManagerModule_ScreenshotManagerFactory;
import com.tools.screenshot.settings.ImageGenerator;
import com.tools.screenshot.settings.SettingsModule;
import com.tools.screenshot.settings.SettingsModule_CompressFormatFactory;
import com.tools.screenshot.settings.SettingsModule_DisplayMessageFactory;
import com.tools.screenshot.settings.SettingsModule_ImageFormatFactory;
import com.tools.screenshot.settings.SettingsModule_ImageFormatsFactory;
import com.tools.screenshot.settings.SettingsModule_ImageGeneratorFactory;
import com.tools.screenshot.settings.SettingsModule_NotificationPriorityFactory;
import com.tools.screenshot.settings.SettingsModule_OpenAfterCaptureFactory;
import com.tools.screenshot.settings.SettingsModule_OutputDirFactory;
import com.tools.screenshot.settings.SettingsModule_PlaySoundFactory;
import com.tools.screenshot.settings.SettingsModule_VibrateFactory;
import com.tools.screenshot.setup.RootStatusPreference;
import com.tools.screenshot.setup.SetupModule;
import com.tools.screenshot.setup.SetupModule_IsRootedFactory;
import com.tools.screenshot.setup.SetupModule_RootStatusPreferenceFactory;
import com.tools.screenshot.triggers.TriggersModule;
import com.tools.screenshot.triggers.TriggersModule_HideNotificationIconPreferenceFactory;
import com.tools.screenshot.triggers.TriggersModule_NotificationPreferenceFactory;
import com.tools.screenshot.triggers.preferences.HideNotificationIconPreference;
import com.tools.screenshot.triggers.preferences.NotificationPreference;
import com.tools.screenshot.viewer.ui.activities.ImageSliderActivityPresenter;
import com.tools.screenshot.viewer.ui.activities.ImageSliderActivityPresenter_MembersInjector;
import com.tools.screenshot.viewer.ui.fragments.ImagesFragment;
import com.tools.screenshot.viewer.ui.fragments.ImagesFragmentPresenter;
import com.tools.screenshot.viewer.ui.fragments.ImagesFragmentPresenter_MembersInjector;
import com.tools.screenshot.viewer.ui.fragments.ImagesFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

/**
 * All state lives in these provider and injector fields, which initialize assigns once and the
 * inject methods afterwards only read.
 */
public final class DaggerViewerComponent implements ViewerComponent {
  /**
   * Cached Context from ApplicationModule; most other factories take it, so it is the first
   * provider created.
   */
  private Provider<Context> contextProvider;

  /**
   * The three data-access providers are held as raw Provider types and cached; within this class
   * only the domain model factory consumes them.
   */
  private Provider fileDaoProvider;

  private Provider imagesMediaStoreDaoProvider;

  private Provider imageDbHelperProvider;

  /**
   * Cached SharedPreferences; most setting providers and the root-status and trigger providers are
   * built on this single instance.
   */
  private Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Unscoped: the module method runs on every get(), so each injection receives a freshly computed
   * format rather than one fixed at first use.
   */
  private Provider<Bitmap.CompressFormat> compressFormatProvider;

  private Provider<File> outputDirProvider;

  private Provider<String> imageFormatProvider;

  private Provider<ImageGenerator> imageGeneratorProvider;

  private Provider<RootStatusPreference> rootStatusPreferenceProvider;

  /**
   * Unscoped and built on the equally unscoped root-status preference provider, so each get() goes
   * back through the setup module.
   */
  private Provider<Boolean> isRootedProvider;

  private Provider<ScreenshotManager> screenshotManagerProvider;

  private Provider<String[]> imageFormatsProvider;

  /**
   * Cached domain model shared by the delete-handler builder, the settings applier and both
   * presenters' injectors.
   */
  private Provider<IDomainModel> domainModelProvider;

  /**
   * Unscoped, so each get() of the premium flag, which depends on it, calls the billing module's
   * processor method again.
   */
  private Provider<BillingProcessor> billingProcessorProvider;

  private Provider<Boolean> isPremiumUserProvider;

  private Provider<Analytics> analyticsProvider;

  /**
   * Cached, so both presenters receive the same Builder instance from one component.
   */
  private Provider<DeleteHandler.Builder> deleteHandlerBuilderProvider;

  /**
   * Unscoped: each image slider injection calls the ads module again for its AdView.
   */
  private Provider<AdView> adViewImageSliderProvider;

  /**
   * The vibrate, sound, message and open-after-capture values are unscoped and consumed only by
   * the settings applier factory.
   */
  private Provider<Boolean> vibrateProvider;

  private Provider<Boolean> playSoundProvider;

  private Provider<Boolean> displayMessageProvider;

  private Provider<Integer> openAfterCaptureProvider;

  private Provider<HideNotificationIconPreference> hideNotificationIconPreferenceProvider;

  private Provider<NotificationPreference> notificationPreferenceProvider;

  private Provider<IPendingIntentProvider> pendingIntentProvider;

  private Provider<Integer> notificationPriorityProvider;

  /**
   * Cached notification manager, reached only through the settings applier.
   */
  private Provider<NotificationManager> notificationProvider;

  private Provider<SettingsApplier> settingsApplierProvider;

  /**
   * One injector per inject overload; each holds the providers for that type's injected members,
   * in the order its factory expects.
   */
  private MembersInjector<ImageSliderActivityPresenter> imageSliderActivityPresenterMembersInjector;

  private MembersInjector<ImagesFragment> imagesFragmentMembersInjector;

  private Provider<AdView> adViewImagesProvider;

  private MembersInjector<ImagesFragmentPresenter> imagesFragmentPresenterMembersInjector;

  /**
   * Private, so build() is the only path in; it runs initialize immediately, so every provider
   * exists before any inject call.
   */
  private DaggerViewerComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Entry point: configure modules on the returned Builder, then call build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Statement order matters: each factory captures the provider objects passed to create, so every
   * provider must be assigned before a later line passes it, or that factory would capture null.
   */
  private void initialize(final Builder builder) {
    // DoubleCheck wraps a factory so the first get() builds the value under a lock and later calls
    // return that same instance.
    this.contextProvider =
        DoubleCheck.provider(ApplicationModule_ContextFactory.create(builder.applicationModule));
    this.fileDaoProvider =
        DoubleCheck.provider(DomainModelModule_FileDaoFactory.create(builder.domainModelModule));
    this.imagesMediaStoreDaoProvider =
        DoubleCheck.provider(
            DomainModelModule_ImagesMediaStoreDaoFactory.create(
                builder.domainModelModule, contextProvider));
    this.imageDbHelperProvider =
        DoubleCheck.provider(
            DomainModelModule_ImageDbHelperFactory.create(
                builder.domainModelModule, contextProvider));
    this.sharedPreferencesProvider =
        DoubleCheck.provider(
            ApplicationModule_SharedPreferencesFactory.create(builder.applicationModule));
    // Not wrapped, unlike the context and preferences above, so this binding stays unscoped.
    this.compressFormatProvider =
        SettingsModule_CompressFormatFactory.create(
            builder.settingsModule, sharedPreferencesProvider);
    this.outputDirProvider =
        SettingsModule_OutputDirFactory.create(builder.settingsModule, sharedPreferencesProvider);
    this.imageFormatProvider =
        SettingsModule_ImageFormatFactory.create(
            builder.settingsModule, contextProvider, sharedPreferencesProvider);
    // Cached, though it is built on the two unscoped providers just above, which must therefore be
    // assigned first.
    this.imageGeneratorProvider =
        DoubleCheck.provider(
            SettingsModule_ImageGeneratorFactory.create(
                builder.settingsModule, outputDirProvider, imageFormatProvider));
    // Root status comes in two steps: the preference object first, then the boolean derived from
    // it.
    this.rootStatusPreferenceProvider =
        SetupModule_RootStatusPreferenceFactory.create(
            builder.setupModule, sharedPreferencesProvider);
    this.isRootedProvider =
        SetupModule_IsRootedFactory.create(builder.setupModule, rootStatusPreferenceProvider);
    this.screenshotManagerProvider =
        DoubleCheck.provider(
            ScreenshotManagerModule_ScreenshotManagerFactory.create(
                builder.screenshotManagerModule,
                contextProvider,
                sharedPreferencesProvider,
                isRootedProvider));
    this.imageFormatsProvider =
        DoubleCheck.provider(
            SettingsModule_ImageFormatsFactory.create(builder.settingsModule, contextProvider));
    // The domain model takes eight providers, all assigned above; the DAO and manager providers
    // among them are cached, so it receives the component's shared instances.
    this.domainModelProvider =
        DoubleCheck.provider(
            DomainModelModule_DomainModelFactory.create(
                builder.domainModelModule,
                contextProvider,
                fileDaoProvider,
                imagesMediaStoreDaoProvider,
                imageDbHelperProvider,
                compressFormatProvider,
                imageGeneratorProvider,
                screenshotManagerProvider,
                imageFormatsProvider));
    this.billingProcessorProvider =
        BillingModule_BillingProcessorFactory.create(builder.billingModule, contextProvider);
    // Unscoped, so each consumer that injects the flag asks the billing module again, through a
    // processor that is itself freshly requested.
    this.isPremiumUserProvider =
        BillingModule_IsPremiumUserFactory.create(
            builder.billingModule, billingProcessorProvider);
    this.analyticsProvider =
        DoubleCheck.provider(AnalyticsModule_AnalyticsFactory.create(builder.analyticsModule));
    // Depends on analytics and the domain model, both cached and assigned earlier.
    this.deleteHandlerBuilderProvider =
        DoubleCheck.provider(
            HelperModule_DeleteHandlerBuilderFactory.create(
                builder.helperModule, analyticsProvider, domainModelProvider));
    // Both ad view bindings take the premium flag, which the ads module receives as a provider.
    this.adViewImageSliderProvider =
        AdsModule_AdViewImageSliderFactory.create(
            builder.adsModule, contextProvider, isPremiumUserProvider);
    this.vibrateProvider =
        SettingsModule_VibrateFactory.create(builder.settingsModule, sharedPreferencesProvider);
    this.playSoundProvider =
        SettingsModule_PlaySoundFactory.create(builder.settingsModule, sharedPreferencesProvider);
    this.displayMessageProvider =
        SettingsModule_DisplayMessageFactory.create(
            builder.settingsModule, sharedPreferencesProvider);
    this.openAfterCaptureProvider =
        SettingsModule_OpenAfterCaptureFactory.create(
            builder.settingsModule, sharedPreferencesProvider);
    this.hideNotificationIconPreferenceProvider =
        DoubleCheck.provider(
            TriggersModule_HideNotificationIconPreferenceFactory.create(
                builder.triggersModule, sharedPreferencesProvider));
    this.notificationPreferenceProvider =
        DoubleCheck.provider(
            TriggersModule_NotificationPreferenceFactory.create(
                builder.triggersModule, sharedPreferencesProvider));
    this.pendingIntentProvider =
        DoubleCheck.provider(
            NotificationModule_PendingIntentProviderFactory.create(
                builder.notificationModule, contextProvider));
    this.notificationPriorityProvider =
        SettingsModule_NotificationPriorityFactory.create(
            builder.settingsModule, sharedPreferencesProvider);
    // Combines the notification preferences, pending-intent source, priority and root flag
    // assigned just above.
    this.notificationProvider =
        DoubleCheck.provider(
            NotificationModule_NotificationProviderFactory.create(
                builder.notificationModule,
                contextProvider,
                hideNotificationIconPreferenceProvider,
                notificationPreferenceProvider,
                pendingIntentProvider,
                notificationPriorityProvider,
                isRootedProvider));
    // The settings applier is the widest consumer, taking nine providers including the
    // notification manager, so it is created after all of them.
    this.settingsApplierProvider =
        DoubleCheck.provider(
            HelperModule_SettingsApplierFactory.create(
                builder.helperModule,
                contextProvider,
                vibrateProvider,
                playSoundProvider,
                displayMessageProvider,
                domainModelProvider,
                outputDirProvider,
                imageGeneratorProvider,
                openAfterCaptureProvider,
                notificationProvider));
    // Provider order here follows the injector's create signature, not field order; swapping two
    // providers of the same type would compile yet fill the wrong members.
    this.imageSliderActivityPresenterMembersInjector =
        ImageSliderActivityPresenter_MembersInjector.create(
            domainModelProvider,
            isPremiumUserProvider,
            deleteHandlerBuilderProvider,
            imageGeneratorProvider,
            compressFormatProvider,
            analyticsProvider,
            adViewImageSliderProvider,
            settingsApplierProvider);
    // The fragment gets only analytics, the premium flag and the output directory.
    this.imagesFragmentMembersInjector =
        ImagesFragment_MembersInjector.create(
            analyticsProvider, isPremiumUserProvider, outputDirProvider);
    // Assigned here because only the next injector uses it; it still must precede that injector.
    this.adViewImagesProvider =
        AdsModule_AdViewImagesFactory.create(
            builder.adsModule, contextProvider, isPremiumUserProvider);
    this.imagesFragmentPresenterMembersInjector =
        ImagesFragmentPresenter_MembersInjector.create(
            domainModelProvider,
            deleteHandlerBuilderProvider,
            adViewImagesProvider,
            analyticsProvider);
  }

  /**
   * Fills the presenter's injected members from the providers above; cached bindings give shared
   * instances, unscoped ones fresh values per call.
   */
  @Override
  public void inject(ImageSliderActivityPresenter imageSliderActivityPresenter) {
    imageSliderActivityPresenterMembersInjector.injectMembers(imageSliderActivityPresenter);
  }

  /**
   * Same delegation as above; the fragment's output directory comes from an unscoped provider, so
   * it is read anew for each injected fragment.
   */
  @Override
  public void inject(ImagesFragment imagesFragment) {
    imagesFragmentMembersInjector.injectMembers(imagesFragment);
  }

  /**
   * Receives the same cached domain model and delete-handler builder as the slider presenter.
   */
  @Override
  public void inject(ImagesFragmentPresenter imagesFragmentPresenter) {
    imagesFragmentPresenterMembersInjector.injectMembers(imagesFragmentPresenter);
  }

  /**
   * Collects module instances before build(); each setter rejects null at once and replaces the
   * default that build() would otherwise create.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private DomainModelModule domainModelModule;

    private SettingsModule settingsModule;

    private SetupModule setupModule;

    private ScreenshotManagerModule screenshotManagerModule;

    private BillingModule billingModule;

    private AnalyticsModule analyticsModule;

    private HelperModule helperModule;

    private AdsModule adsModule;

    private TriggersModule triggersModule;

    private NotificationModule notificationModule;

    private Builder() {}

    /**
     * For example, calling build() with only applicationModule set creates the ten other modules
     * with their no-argument constructors before constructing the component.
     */
    public ViewerComponent build() {
      // ApplicationModule is the only module build() will not create for itself, so omitting it
      // fails here with IllegalStateException instead of later inside a factory.
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      if (domainModelModule == null) {
        this.domainModelModule = new DomainModelModule();
      }
      if (settingsModule == null) {
        this.settingsModule = new SettingsModule();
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
      if (analyticsModule == null) {
        this.analyticsModule = new AnalyticsModule();
      }
      if (helperModule == null) {
        this.helperModule = new HelperModule();
      }
      if (adsModule == null) {
        this.adsModule = new AdsModule();
      }
      if (triggersModule == null) {
        this.triggersModule = new TriggersModule();
      }
      if (notificationModule == null) {
        this.notificationModule = new NotificationModule();
      }
      return new DaggerViewerComponent(this);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on null, so a null module fails at
     * the setter rather than at build().
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * Setting a module is optional; calling a setter twice keeps the last module passed.
     */
    public Builder domainModelModule(DomainModelModule domainModelModule) {
      this.domainModelModule = Preconditions.checkNotNull(domainModelModule);
      return this;
    }

    public Builder helperModule(HelperModule helperModule) {
      this.helperModule = Preconditions.checkNotNull(helperModule);
      return this;
    }

    public Builder analyticsModule(AnalyticsModule analyticsModule) {
      this.analyticsModule = Preconditions.checkNotNull(analyticsModule);
      return this;
    }

    public Builder settingsModule(SettingsModule settingsModule) {
      this.settingsModule = Preconditions.checkNotNull(settingsModule);
      return this;
    }

    public Builder setupModule(SetupModule setupModule) {
      this.setupModule = Preconditions.checkNotNull(setupModule);
      return this;
    }

    public Builder screenshotManagerModule(ScreenshotManagerModule screenshotManagerModule) {
      this.screenshotManagerModule = Preconditions.checkNotNull(screenshotManagerModule);
      return this;
    }

    public Builder triggersModule(TriggersModule triggersModule) {
      this.triggersModule = Preconditions.checkNotNull(triggersModule);
      return this;
    }

    public Builder billingModule(BillingModule billingModule) {
      this.billingModule = Preconditions.checkNotNull(billingModule);
      return this;
    }

    public Builder adsModule(AdsModule adsModule) {
      this.adsModule = Preconditions.checkNotNull(adsModule);
      return this;
    }

    public Builder notificationModule(NotificationModule notificationModule) {
      this.notificationModule = Preconditions.checkNotNull(notificationModule);
      return this;
    }
  }
}
