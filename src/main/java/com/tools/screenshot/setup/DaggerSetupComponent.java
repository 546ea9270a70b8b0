/*
 * Wires the dependency graph for the setup screens. It builds a Provider for each binding from the
 * modules held by Builder, then uses them to fill the injected members of SetupActivity and
 * RootStatusCheckerActivity. Providers wrapped in DoubleCheck create their value once and return
 * that same instance afterwards, while bare factories build a fresh value on every get. initialize
 * has to create providers in dependency order, because each factory captures the providers it
 * needs at the moment it is created. Builder requires an ApplicationModule and default-constructs
 * every other module left unset.
 */
package com.tools.screenshot.setup;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.tools.screenshot.analytics.Analytics;
import com.tools.screenshot.analytics.AnalyticsModule;
import com.tools.screenshot.analytics.AnalyticsModule_AnalyticsFactory;
import com.tools.screenshot.application.ApplicationModule;
import com.tools.screenshot.application.ApplicationModule_ContextFactory;
import com.tools.screenshot.application.ApplicationModule_SharedPreferencesFactory;
import com.tools.screenshot.domainmodel.DomainModelModule;
import com.tools.screenshot.domainmodel.DomainModelModule_DomainModelFactory;
import com.tools.screenshot.domainmodel.DomainModelModule_FileDaoFactory;
import com.tools.screenshot.domainmodel.DomainModelModule_ImageDbHelperFactory;
import com.tools.screenshot.domainmodel.DomainModelModule_ImagesMediaStoreDaoFactory;
import com.tools.screenshot.domainmodel.IDomainModel;
import com.tools.screenshot.notifications.IPendingIntentProvider;
import com.tools.screenshot.notifications.NotificationManager;
import com.tools.screenshot.notifications.NotificationModule;
import com.tools.screenshot.notifications.NotificationModule_NotificationProviderFactory;
import com.tools.screenshot.notifications.NotificationModule_PendingIntentProviderFactory;
import com.tools.screenshot.screenshot.manager.ScreenshotManager;
import com.tools.screenshot.screenshot.manager.ScreenshotManagerModule;
import com.tools.screenshot.screenshot.manager.ScreenshotManagerModule_ScreenshotManagerFactory;
import com.tools.screenshot.screenshot.screenshoter.MediaProjectionScreenshoter;
import com.tools.screenshot.screenshot.screenshoter.RootedDevicedScreenshoter;
import com.tools.screenshot.screenshot.screenshoter.ScreenshoterModule;
import com.tools.screenshot.screenshot.screenshoter.ScreenshoterModule_MediaProjectionScreenshoterFactory;
import com.tools.screenshot.screenshot.screenshoter.ScreenshoterModule_RootedDevicedScreenshoterFactory;
import com.tools.screenshot.settings.ImageGenerator;
import com.tools.screenshot.settings.SettingsModule;
import com.tools.screenshot.settings.SettingsModule_CompressFormatFactory;
import com.tools.screenshot.settings.SettingsModule_ImageFormatFactory;
import com.tools.screenshot.settings.SettingsModule_ImageFormatsFactory;
import com.tools.screenshot.settings.SettingsModule_ImageGeneratorFactory;
import com.tools.screenshot.settings.SettingsModule_NotificationPriorityFactory;
import com.tools.screenshot.settings.SettingsModule_OutputDirFactory;
import com.tools.screenshot.setup.ui.activities.RootStatusCheckerActivity;
import com.tools.screenshot.setup.ui.activities.RootStatusCheckerActivity_MembersInjector;
import com.tools.screenshot.setup.ui.activities.SetupActivity;
import com.tools.screenshot.setup.ui.activities.SetupActivity_MembersInjector;
import com.tools.screenshot.triggers.TriggersModule;
import com.tools.screenshot.triggers.TriggersModule_HideNotificationIconPreferenceFactory;
import com.tools.screenshot.triggers.TriggersModule_NotificationPreferenceFactory;
import com.tools.screenshot.triggers.preferences.HideNotificationIconPreference;
import com.tools.screenshot.triggers.preferences.NotificationPreference;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class DaggerSetupComponent implements SetupComponent {

  /**
   * The single shared-preferences instance that most of the preference-backed bindings below read
   * from.
   */
  private Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Unscoped, so each get builds a new RootStatusPreference over the same shared preferences.
   */
  private Provider<RootStatusPreference> rootStatusPreferenceProvider;

  private Provider<Context> contextProvider;

  /**
   * Unscoped, so each get reads the stored root status again instead of caching the first answer.
   */
  private Provider<Boolean> rootedProvider;

  private Provider<ScreenshotManager> screenshotManagerProvider;

  /**
   * Member injectors are built once in initialize and reused for every inject call.
   */
  private MembersInjector<SetupActivity> setupActivityMembersInjector;

  private Provider<File> outputDirProvider;

  private Provider<String> imageFormatProvider;

  private Provider<ImageGenerator> imageGeneratorProvider;

  private Provider<RootedDevicedScreenshoter> rootedDevicedScreenshoterProvider;

  /**
   * Raw Provider types declared without a type argument; initialize suppresses the unchecked
   * warnings that come from passing them on.
   */
  private Provider fileDaoProvider;

  private Provider imagesMediaStoreDaoProvider;

  private Provider imageDbHelperProvider;

  private Provider<Bitmap.CompressFormat> compressFormatProvider;

  private Provider<String[]> imageFormatsProvider;

  private Provider<IDomainModel> domainModelProvider;

  private Provider<HideNotificationIconPreference> hideNotificationIconPreferenceProvider;

  private Provider<NotificationPreference> notificationPreferenceProvider;

  private Provider<IPendingIntentProvider> pendingIntentProviderProvider;

  private Provider<Integer> notificationPriorityProvider;

  private Provider<NotificationManager> notificationProviderProvider;

  private Provider<Analytics> analyticsProvider;

  private Provider<MediaProjectionScreenshoter> mediaProjectionScreenshoterProvider;

  private MembersInjector<RootStatusCheckerActivity> rootStatusCheckerActivityMembersInjector;

  /**
   * Reachable only through Builder.build, which has already filled every module field.
   */
  private DaggerSetupComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: a provider passed to a factory must be assigned on an earlier line, otherwise
   * the factory would capture null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Wrapped in DoubleCheck, so the application module is asked for the shared preferences at
    // most once per component.
    this.sharedPreferencesProvider =
        DoubleCheck.provider(
            ApplicationModule_SharedPreferencesFactory.create(builder.applicationModule));
    // Not wrapped, so each request calls the setup module's provider method again.
    this.rootStatusPreferenceProvider =
        SetupModule_RootStatusPreferenceFactory.create(
            builder.setupModule, sharedPreferencesProvider);
    this.contextProvider =
        DoubleCheck.provider(ApplicationModule_ContextFactory.create(builder.applicationModule));
    // Built on the unscoped preference provider, so each get reads the root status that is
    // currently stored.
    this.rootedProvider =
        SetupModule_IsRootedFactory.create(builder.setupModule, rootStatusPreferenceProvider);
    // Scoped to the component and built from the context, the preferences and the root-status
    // provider.
    this.screenshotManagerProvider =
        DoubleCheck.provider(
            ScreenshotManagerModule_ScreenshotManagerFactory.create(
                builder.screenshotManagerModule,
                contextProvider,
                sharedPreferencesProvider,
                rootedProvider));
    // Injects a root-status preference and the screenshot manager into SetupActivity.
    this.setupActivityMembersInjector =
        SetupActivity_MembersInjector.create(
            rootStatusPreferenceProvider, screenshotManagerProvider);
    // Output directory and image format are unscoped, so their factories are called again on every
    // get.
    this.outputDirProvider =
        SettingsModule_OutputDirFactory.create(builder.settingsModule, sharedPreferencesProvider);
    this.imageFormatProvider =
        SettingsModule_ImageFormatFactory.create(
            builder.settingsModule, contextProvider, sharedPreferencesProvider);
    // One ImageGenerator per component, shared by both screenshoters, the domain model and the
    // checker activity.
    this.imageGeneratorProvider =
        DoubleCheck.provider(
            SettingsModule_ImageGeneratorFactory.create(
                builder.settingsModule, outputDirProvider, imageFormatProvider));
    this.rootedDevicedScreenshoterProvider =
        DoubleCheck.provider(
            ScreenshoterModule_RootedDevicedScreenshoterFactory.create(
                builder.screenshoterModule, imageGeneratorProvider));
    // The three DAO bindings are scoped, and the only thing they feed is the domain model below.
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
    // Unscoped, so the compress format is looked up from preferences on each get.
    this.compressFormatProvider =
        SettingsModule_CompressFormatFactory.create(
            builder.settingsModule, sharedPreferencesProvider);
    // The list of image formats is resolved once from the context and shared by the domain model
    // and the checker activity.
    this.imageFormatsProvider =
        DoubleCheck.provider(
            SettingsModule_ImageFormatsFactory.create(builder.settingsModule, contextProvider));
    // Gathers the DAO providers, the settings providers, the image generator and the screenshot
    // manager into one domain model per component.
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
    this.hideNotificationIconPreferenceProvider =
        DoubleCheck.provider(
            TriggersModule_HideNotificationIconPreferenceFactory.create(
                builder.triggersModule, sharedPreferencesProvider));
    this.notificationPreferenceProvider =
        DoubleCheck.provider(
            TriggersModule_NotificationPreferenceFactory.create(
                builder.triggersModule, sharedPreferencesProvider));
    this.pendingIntentProviderProvider =
        DoubleCheck.provider(
            NotificationModule_PendingIntentProviderFactory.create(
                builder.notificationModule, contextProvider));
    // Unscoped, so the notification priority follows the stored setting on each get.
    this.notificationPriorityProvider =
        SettingsModule_NotificationPriorityFactory.create(
            builder.settingsModule, sharedPreferencesProvider);
    // Needs the root-status provider along with the two trigger preferences, the pending-intent
    // provider and the priority.
    this.notificationProviderProvider =
        DoubleCheck.provider(
            NotificationModule_NotificationProviderFactory.create(
                builder.notificationModule,
                contextProvider,
                hideNotificationIconPreferenceProvider,
                notificationPreferenceProvider,
                pendingIntentProviderProvider,
                notificationPriorityProvider,
                rootedProvider));
    this.analyticsProvider =
        DoubleCheck.provider(AnalyticsModule_AnalyticsFactory.create(builder.analyticsModule));
    // Needs the domain model, image generator, notification manager and analytics, all of which
    // are assigned above.
    this.mediaProjectionScreenshoterProvider =
        DoubleCheck.provider(
            ScreenshoterModule_MediaProjectionScreenshoterFactory.create(
                builder.screenshoterModule,
                contextProvider,
                domainModelProvider,
                imageGeneratorProvider,
                notificationProviderProvider,
                analyticsProvider));
    // Injects the image generator, both screenshoters and the image format list into
    // RootStatusCheckerActivity.
    this.rootStatusCheckerActivityMembersInjector =
        RootStatusCheckerActivity_MembersInjector.create(
            imageGeneratorProvider,
            rootedDevicedScreenshoterProvider,
            mediaProjectionScreenshoterProvider,
            imageFormatsProvider);
  }

  @Override
  public void inject(SetupActivity setupActivity) {
    // The activity's injected fields stay unset until this runs.
    setupActivityMembersInjector.injectMembers(setupActivity);
  }

  @Override
  public void inject(RootStatusCheckerActivity rootStatusCheckerActivity) {
    rootStatusCheckerActivityMembersInjector.injectMembers(rootStatusCheckerActivity);
  }

  /**
   * Collects modules before build; every setter rejects null through Preconditions.checkNotNull,
   * which throws a NullPointerException.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private SetupModule setupModule;

    private ScreenshotManagerModule screenshotManagerModule;

    private SettingsModule settingsModule;

    private ScreenshoterModule screenshoterModule;

    private DomainModelModule domainModelModule;

    private TriggersModule triggersModule;

    private NotificationModule notificationModule;

    private AnalyticsModule analyticsModule;

    private Builder() {}

    public SetupComponent build() {
      // The only mandatory module, because it supplies the Context and SharedPreferences that most
      // bindings depend on; if it is missing, build throws IllegalStateException naming the class.
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      // Unset modules are created with their no-argument constructors, so passing one in only
      // matters when a specific instance is wanted.
      if (setupModule == null) {
        this.setupModule = new SetupModule();
      }
      if (screenshotManagerModule == null) {
        this.screenshotManagerModule = new ScreenshotManagerModule();
      }
      if (settingsModule == null) {
        this.settingsModule = new SettingsModule();
      }
      if (screenshoterModule == null) {
        this.screenshoterModule = new ScreenshoterModule();
      }
      if (domainModelModule == null) {
        this.domainModelModule = new DomainModelModule();
      }
      if (triggersModule == null) {
        this.triggersModule = new TriggersModule();
      }
      if (notificationModule == null) {
        this.notificationModule = new NotificationModule();
      }
      if (analyticsModule == null) {
        this.analyticsModule = new AnalyticsModule();
      }
      return new DaggerSetupComponent(this);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder settingsModule(SettingsModule settingsModule) {
      this.settingsModule = Preconditions.checkNotNull(settingsModule);
      return this;
    }

    public Builder screenshoterModule(ScreenshoterModule screenshoterModule) {
      this.screenshoterModule = Preconditions.checkNotNull(screenshoterModule);
      return this;
    }

    public Builder domainModelModule(DomainModelModule domainModelModule) {
      this.domainModelModule = Preconditions.checkNotNull(domainModelModule);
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

    public Builder triggersModule(TriggersModule triggersModule) {
      this.triggersModule = Preconditions.checkNotNull(triggersModule);
      return this;
    }

    public Builder notificationModule(NotificationModule notificationModule) {
      this.notificationModule = Preconditions.checkNotNull(notificationModule);
      return this;
    }

    public Builder analyticsModule(AnalyticsModule analyticsModule) {
      this.analyticsModule = Preconditions.checkNotNull(analyticsModule);
      return this;
    }
  }
}
