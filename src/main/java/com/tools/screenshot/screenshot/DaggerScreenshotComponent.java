/*
 * Builds the object graph for the screenshot feature and hands out its objects. The Builder
 * collects module instances, and build() fills in defaults and passes itself to the constructor.
 * initialize() then turns each module factory into a provider field, and later providers and the
 * members injector take earlier fields as inputs. Providers wrapped in DoubleCheck create their
 * object on the first get() and return that same object afterwards, so the accessors and the
 * injected service share those instances. Unwrapped providers run their module method again on
 * every get(). The accessors and inject() only read these fields, so the component is ready as
 * soon as the constructor returns.
 */
package com.tools.screenshot.screenshot;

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
import com.tools.screenshot.helpers.HelperModule;
import com.tools.screenshot.helpers.HelperModule_SettingsApplierFactory;
import com.tools.screenshot.helpers.HelperModule_TranslateDialogFactory;
import com.tools.screenshot.helpers.SettingsApplier;
import com.tools.screenshot.helpers.ui.dialogs.TranslateDialog;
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
import com.tools.screenshot.screenshot.screenshoter.Screenshoter;
import com.tools.screenshot.screenshot.screenshoter.ScreenshoterModule;
import com.tools.screenshot.screenshot.screenshoter.ScreenshoterModule_MediaProjectionScreenshoterFactory;
import com.tools.screenshot.screenshot.screenshoter.ScreenshoterModule_RootedDevicedScreenshoterFactory;
import com.tools.screenshot.screenshot.screenshoter.ScreenshoterModule_ScreenshoterFactory;
import com.tools.screenshot.screenshot.services.ScreenshotTriggersService;
import com.tools.screenshot.screenshot.services.ScreenshotTriggersService_MembersInjector;
import com.tools.screenshot.settings.ImageGenerator;
import com.tools.screenshot.settings.SettingsModule;
import com.tools.screenshot.settings.SettingsModule_CompressFormatFactory;
import com.tools.screenshot.settings.SettingsModule_DelayInMillisFactory;
import com.tools.screenshot.settings.SettingsModule_DisplayMessageFactory;
import com.tools.screenshot.settings.SettingsModule_ImageFormatFactory;
import com.tools.screenshot.settings.SettingsModule_ImageFormatsFactory;
import com.tools.screenshot.settings.SettingsModule_ImageGeneratorFactory;
import com.tools.screenshot.settings.SettingsModule_NotificationPriorityFactory;
import com.tools.screenshot.settings.SettingsModule_OpenAfterCaptureFactory;
import com.tools.screenshot.settings.SettingsModule_OutputDirFactory;
import com.tools.screenshot.settings.SettingsModule_PlaySoundFactory;
import com.tools.screenshot.settings.SettingsModule_PrimaryColorFactory;
import com.tools.screenshot.settings.SettingsModule_StopServiceOnScreenOffFactory;
import com.tools.screenshot.settings.SettingsModule_VibrateFactory;
import com.tools.screenshot.setup.RootStatusPreference;
import com.tools.screenshot.setup.SetupModule;
import com.tools.screenshot.setup.SetupModule_IsRootedFactory;
import com.tools.screenshot.setup.SetupModule_RootStatusPreferenceFactory;
import com.tools.screenshot.triggers.ButtonsComboTrigger;
import com.tools.screenshot.triggers.NotificationTrigger;
import com.tools.screenshot.triggers.OverlayButtonTrigger;
import com.tools.screenshot.triggers.ShakeDeviceTrigger;
import com.tools.screenshot.triggers.TriggersModule;
import com.tools.screenshot.triggers.TriggersModule_ButtonsComboPreferenceFactory;
import com.tools.screenshot.triggers.TriggersModule_ButtonsComboTriggerFactory;
import com.tools.screenshot.triggers.TriggersModule_DirPathsFactory;
import com.tools.screenshot.triggers.TriggersModule_HideNotificationIconPreferenceFactory;
import com.tools.screenshot.triggers.TriggersModule_ImageObserverFactory;
import com.tools.screenshot.triggers.TriggersModule_NotificationPreferenceFactory;
import com.tools.screenshot.triggers.TriggersModule_NotificationTriggerFactory;
import com.tools.screenshot.triggers.TriggersModule_OverlayButtonOpacityPreferenceFactory;
import com.tools.screenshot.triggers.TriggersModule_OverlayButtonPreferenceFactory;
import com.tools.screenshot.triggers.TriggersModule_OverlayButtonSizePreferenceFactory;
import com.tools.screenshot.triggers.TriggersModule_OverlayButtonTriggerFactory;
import com.tools.screenshot.triggers.TriggersModule_ShakeDeviceTriggerFactory;
import com.tools.screenshot.triggers.TriggersModule_ShakeForcePreferenceFactory;
import com.tools.screenshot.triggers.TriggersModule_ShakePreferenceFactory;
import com.tools.screenshot.triggers.preferences.ButtonsComboPreference;
import com.tools.screenshot.triggers.preferences.HideNotificationIconPreference;
import com.tools.screenshot.triggers.preferences.NotificationPreference;
import com.tools.screenshot.triggers.preferences.OverlayButtonOpacityPreference;
import com.tools.screenshot.triggers.preferences.OverlayButtonPreference;
import com.tools.screenshot.triggers.preferences.OverlayButtonSizePreference;
import com.tools.screenshot.triggers.preferences.ShakeForcePreference;
import com.tools.screenshot.triggers.preferences.ShakePreference;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class DaggerScreenshotComponent implements ScreenshotComponent {
  /**
   * Scoped, so every setting and preference provider below is handed the same SharedPreferences
   * instance.
   */
  private Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Unscoped: each get() runs the settings module method again instead of returning a cached
   * result.
   */
  private Provider<Boolean> stopServiceOnScreenOffProvider;

  /**
   * Scoped application Context, shared by every factory below that takes contextProvider.
   */
  private Provider<Context> contextProvider;

  /**
   * Unscoped; its only use is as the input that isRootedProvider reads from.
   */
  private Provider<RootStatusPreference> rootStatusPreferenceProvider;

  /**
   * Unscoped boolean read through rootStatusPreferenceProvider. It feeds the screenshot manager,
   * notification manager, overlay and shake triggers, and the screenshoter choice.
   */
  private Provider<Boolean> isRootedProvider;

  private Provider<ScreenshotManager> screenshotManagerProvider;

  private Provider<Boolean> vibrateProvider;

  private Provider<Boolean> playSoundProvider;

  private Provider<Boolean> displayMessageProvider;

  /**
   * Declared without a type argument. Its only consumer is domainModelProvider, which takes it as
   * one of its inputs.
   */
  private Provider fileDaoProvider;

  /**
   * Declared without a type argument and, like fileDaoProvider, consumed only by
   * domainModelProvider.
   */
  private Provider imagesMediaStoreDaoProvider;

  /**
   * Declared without a type argument and consumed only by domainModelProvider.
   */
  private Provider imageDbHelperProvider;

  private Provider<Bitmap.CompressFormat> compressFormatProvider;

  private Provider<File> outputDirProvider;

  private Provider<String> imageFormatProvider;

  /**
   * Scoped, so the domain model, settings applier and both screenshoters share one ImageGenerator.
   * It is built from outputDir and imageFormat, which are both unscoped.
   */
  private Provider<ImageGenerator> imageGeneratorProvider;

  private Provider<String[]> imageFormatsProvider;

  private Provider<IDomainModel> domainModelProvider;

  private Provider<Integer> openAfterCaptureProvider;

  private Provider<HideNotificationIconPreference> hideNotificationIconPreferenceProvider;

  private Provider<NotificationPreference> notificationPreferenceProvider;

  private Provider<IPendingIntentProvider> pendingIntentProvider;

  private Provider<Integer> notificationPriorityProvider;

  private Provider<NotificationManager> notificationManagerProvider;

  private Provider<SettingsApplier> settingsApplierProvider;

  private Provider<OverlayButtonPreference> overlayButtonPreferenceProvider;

  private Provider<OverlayButtonOpacityPreference> overlayButtonOpacityPreferenceProvider;

  private Provider<OverlayButtonSizePreference> overlayButtonSizePreferenceProvider;

  private Provider<Integer> primaryColorProvider;

  private Provider<OverlayButtonTrigger> overlayButtonTriggerProvider;

  private Provider<ShakePreference> shakePreferenceProvider;

  private Provider<ShakeForcePreference> shakeForcePreferenceProvider;

  private Provider<ShakeDeviceTrigger> shakeDeviceTriggerProvider;

  private Provider<RootedDevicedScreenshoter> rootedDevicedScreenshoterProvider;

  private Provider<Analytics> analyticsProvider;

  private Provider<MediaProjectionScreenshoter> mediaProjectionScreenshoterProvider;

  /**
   * Unscoped: every get() runs the screenshoter module method again, handing it isRooted and both
   * scoped screenshoter providers.
   */
  private Provider<Screenshoter> screenshoterProvider;

  private Provider<ButtonsComboPreference> buttonsComboPreferenceProvider;

  private Provider<String[]> dirPathsProvider;

  /**
   * Declared without a type argument. It is used only as an input to buttonsComboTriggerProvider.
   */
  private Provider imageObserverProvider;

  private Provider<ButtonsComboTrigger> buttonsComboTriggerProvider;

  private Provider<NotificationTrigger> notificationTriggerProvider;

  private Provider<Long> delayInMillisProvider;

  private Provider<TranslateDialog> translateDialogProvider;

  /**
   * Holds the ten providers whose values are written into a ScreenshotTriggersService when
   * inject() is called.
   */
  private MembersInjector<ScreenshotTriggersService> screenshotTriggersServiceMembersInjector;

  /**
   * The assert runs only when JVM assertions are enabled. The only caller is Builder.build(),
   * which always passes itself.
   */
  private DaggerScreenshotComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  // Wires up the provider graph from the builder's modules.
  private void initialize(final Builder builder) {
    // Order matters here. Each factory captures the provider fields passed to it when it is
    // created, so a field must be assigned before any later line reads it. For example, moving the
    // contextProvider assignment below screenshotManagerProvider would hand that factory a null
    // provider.
    this.sharedPreferencesProvider =
        DoubleCheck.provider(ApplicationModule_SharedPreferencesFactory.create(builder.applicationModule));
    this.stopServiceOnScreenOffProvider =
        SettingsModule_StopServiceOnScreenOffFactory.create(builder.settingsModule, sharedPreferencesProvider);
    this.contextProvider =
        DoubleCheck.provider(ApplicationModule_ContextFactory.create(builder.applicationModule));
    this.rootStatusPreferenceProvider =
        SetupModule_RootStatusPreferenceFactory.create(builder.setupModule, sharedPreferencesProvider);
    // Unscoped, so each get() asks rootStatusPreferenceProvider again, which in turn re-runs its
    // own module method.
    this.isRootedProvider = SetupModule_IsRootedFactory.create(builder.setupModule, rootStatusPreferenceProvider);
    // Scoped: the instance returned by screenshotManager() is the same one given to the domain
    // model and injected into the service.
    this.screenshotManagerProvider =
        DoubleCheck.provider(
            ScreenshotManagerModule_ScreenshotManagerFactory.create(
                builder.screenshotManagerModule, contextProvider, sharedPreferencesProvider, isRootedProvider));
    this.vibrateProvider = SettingsModule_VibrateFactory.create(builder.settingsModule, sharedPreferencesProvider);
    this.playSoundProvider = SettingsModule_PlaySoundFactory.create(builder.settingsModule, sharedPreferencesProvider);
    this.displayMessageProvider =
        SettingsModule_DisplayMessageFactory.create(builder.settingsModule, sharedPreferencesProvider);
    // Takes only the module, so it has no ordering dependency on other fields.
    this.fileDaoProvider = DoubleCheck.provider(DomainModelModule_FileDaoFactory.create(builder.domainModelModule));
    this.imagesMediaStoreDaoProvider =
        DoubleCheck.provider(
            DomainModelModule_ImagesMediaStoreDaoFactory.create(builder.domainModelModule, contextProvider));
    this.imageDbHelperProvider =
        DoubleCheck.provider(
            DomainModelModule_ImageDbHelperFactory.create(builder.domainModelModule, contextProvider));
    this.compressFormatProvider =
        SettingsModule_CompressFormatFactory.create(builder.settingsModule, sharedPreferencesProvider);
    this.outputDirProvider = SettingsModule_OutputDirFactory.create(builder.settingsModule, sharedPreferencesProvider);
    // Unlike most settings, the image format factory needs both the Context and SharedPreferences.
    this.imageFormatProvider =
        SettingsModule_ImageFormatFactory.create(builder.settingsModule, contextProvider, sharedPreferencesProvider);
    this.imageGeneratorProvider =
        DoubleCheck.provider(
            SettingsModule_ImageGeneratorFactory.create(builder.settingsModule, outputDirProvider, imageFormatProvider));
    this.imageFormatsProvider =
        DoubleCheck.provider(SettingsModule_ImageFormatsFactory.create(builder.settingsModule, contextProvider));
    // Scoped domain model assembled from eight providers. These include three DAO-style providers,
    // the compress format, the image generator, the screenshot manager and the image formats list.
    // Every one of them must already be assigned above.
    this.domainModelProvider =
        DoubleCheck.provider(
            DomainModelModule_DomainModelFactory.create(
                builder.domainModelModule, contextProvider, fileDaoProvider, imagesMediaStoreDaoProvider,
                imageDbHelperProvider, compressFormatProvider, imageGeneratorProvider, screenshotManagerProvider,
                imageFormatsProvider));
    this.openAfterCaptureProvider =
        SettingsModule_OpenAfterCaptureFactory.create(builder.settingsModule, sharedPreferencesProvider);
    this.hideNotificationIconPreferenceProvider =
        DoubleCheck.provider(
            TriggersModule_HideNotificationIconPreferenceFactory.create(builder.triggersModule, sharedPreferencesProvider));
    this.notificationPreferenceProvider =
        DoubleCheck.provider(
            TriggersModule_NotificationPreferenceFactory.create(builder.triggersModule, sharedPreferencesProvider));
    this.pendingIntentProvider =
        DoubleCheck.provider(
            NotificationModule_PendingIntentProviderFactory.create(builder.notificationModule, contextProvider));
    this.notificationPriorityProvider =
        SettingsModule_NotificationPriorityFactory.create(builder.settingsModule, sharedPreferencesProvider);
    // One scoped instance shared by the settings applier, the media projection screenshoter, the
    // notification trigger and the service injector.
    this.notificationManagerProvider =
        DoubleCheck.provider(
            NotificationModule_NotificationProviderFactory.create(
                builder.notificationModule, contextProvider, hideNotificationIconPreferenceProvider,
                notificationPreferenceProvider, pendingIntentProvider, notificationPriorityProvider,
                isRootedProvider));
    // Scoped object that collects capture settings and services, including the domain model and
    // notification manager. The same instance is returned by settingsApplier() and injected into
    // the service.
    this.settingsApplierProvider =
        DoubleCheck.provider(
            HelperModule_SettingsApplierFactory.create(
                builder.helperModule, contextProvider, vibrateProvider, playSoundProvider, displayMessageProvider,
                domainModelProvider, outputDirProvider, imageGeneratorProvider, openAfterCaptureProvider,
                notificationManagerProvider));
    this.overlayButtonPreferenceProvider =
        DoubleCheck.provider(
            TriggersModule_OverlayButtonPreferenceFactory.create(builder.triggersModule, sharedPreferencesProvider));
    this.overlayButtonOpacityPreferenceProvider =
        DoubleCheck.provider(
            TriggersModule_OverlayButtonOpacityPreferenceFactory.create(builder.triggersModule, sharedPreferencesProvider));
    this.overlayButtonSizePreferenceProvider =
        DoubleCheck.provider(
            TriggersModule_OverlayButtonSizePreferenceFactory.create(builder.triggersModule, sharedPreferencesProvider));
    // Unscoped and used only by the overlay button trigger.
    this.primaryColorProvider =
        SettingsModule_PrimaryColorFactory.create(builder.settingsModule, contextProvider, sharedPreferencesProvider);
    this.overlayButtonTriggerProvider =
        DoubleCheck.provider(
            TriggersModule_OverlayButtonTriggerFactory.create(
                builder.triggersModule, overlayButtonPreferenceProvider, overlayButtonOpacityPreferenceProvider,
                overlayButtonSizePreferenceProvider, isRootedProvider, primaryColorProvider));
    // The shake preference and shake force preference are both scoped. They are the inputs to
    // shakeDeviceTriggerProvider below.
    this.shakePreferenceProvider =
        DoubleCheck.provider(TriggersModule_ShakePreferenceFactory.create(builder.triggersModule, sharedPreferencesProvider));
    this.shakeForcePreferenceProvider =
        DoubleCheck.provider(
            TriggersModule_ShakeForcePreferenceFactory.create(builder.triggersModule, sharedPreferencesProvider));
    this.shakeDeviceTriggerProvider =
        DoubleCheck.provider(
            TriggersModule_ShakeDeviceTriggerFactory.create(
                builder.triggersModule, contextProvider, shakePreferenceProvider, shakeForcePreferenceProvider,
                isRootedProvider));
    // The rooted-device screenshoter needs only the image generator.
    this.rootedDevicedScreenshoterProvider =
        DoubleCheck.provider(
            ScreenshoterModule_RootedDevicedScreenshoterFactory.create(builder.screenshoterModule, imageGeneratorProvider));
    // Scoped analytics instance with no inputs beyond its module. It is shared by the media
    // projection screenshoter, the translate dialog and the service injector.
    this.analyticsProvider = DoubleCheck.provider(AnalyticsModule_AnalyticsFactory.create(builder.analyticsModule));
    // Must come after analyticsProvider and notificationManagerProvider, because it captures both.
    this.mediaProjectionScreenshoterProvider =
        DoubleCheck.provider(
            ScreenshoterModule_MediaProjectionScreenshoterFactory.create(
                builder.screenshoterModule, contextProvider, domainModelProvider, imageGeneratorProvider,
                notificationManagerProvider, analyticsProvider));
    // Both screenshoter providers passed here are scoped. Whichever object this provider returns,
    // repeated calls yield the same instance of that implementation.
    this.screenshoterProvider =
        ScreenshoterModule_ScreenshoterFactory.create(
            builder.screenshoterModule, isRootedProvider, rootedDevicedScreenshoterProvider,
            mediaProjectionScreenshoterProvider);
    this.buttonsComboPreferenceProvider =
        DoubleCheck.provider(
            TriggersModule_ButtonsComboPreferenceFactory.create(builder.triggersModule, sharedPreferencesProvider));
    // Scoped string array built from the module alone. Its only consumer is the image observer.
    this.dirPathsProvider = DoubleCheck.provider(TriggersModule_DirPathsFactory.create(builder.triggersModule));
    this.imageObserverProvider =
        DoubleCheck.provider(
            TriggersModule_ImageObserverFactory.create(
                builder.triggersModule, contextProvider, dirPathsProvider, domainModelProvider));
    // Depends on imageObserverProvider, so it must follow that assignment.
    this.buttonsComboTriggerProvider =
        DoubleCheck.provider(
            TriggersModule_ButtonsComboTriggerFactory.create(
                builder.triggersModule, buttonsComboPreferenceProvider, imageObserverProvider));
    // Shares notificationPreferenceProvider with the notification manager, so both see one
    // preference object.
    this.notificationTriggerProvider =
        DoubleCheck.provider(
            TriggersModule_NotificationTriggerFactory.create(
                builder.triggersModule, notificationPreferenceProvider, notificationManagerProvider));
    // Unscoped delay value that is passed only to the service injector.
    this.delayInMillisProvider =
        SettingsModule_DelayInMillisFactory.create(builder.settingsModule, sharedPreferencesProvider);
    // Scoped, so translateDialog() returns the same dialog object on every call within this
    // component.
    this.translateDialogProvider =
        DoubleCheck.provider(HelperModule_TranslateDialogFactory.create(builder.helperModule, analyticsProvider));
    // Must come last, since it captures ten providers assigned above. The arguments are positional
    // and must stay in the order that ScreenshotTriggersService_MembersInjector.create expects.
    this.screenshotTriggersServiceMembersInjector =
        ScreenshotTriggersService_MembersInjector.create(
            overlayButtonTriggerProvider, shakeDeviceTriggerProvider, screenshoterProvider,
            buttonsComboTriggerProvider, notificationTriggerProvider, notificationManagerProvider,
            settingsApplierProvider, delayInMillisProvider, screenshotManagerProvider, analyticsProvider);
  }

  @Override
  public boolean stopServiceOnScreenOff() {
    // Unboxes the Boolean produced by a fresh run of the unscoped settings provider on each call.
    return stopServiceOnScreenOffProvider.get();
  }

  @Override
  public ScreenshotManager screenshotManager() {
    // Returns the single scoped manager, the same one the service and domain model receive.
    return screenshotManagerProvider.get();
  }

  @Override
  public SettingsApplier settingsApplier() {
    // Returns the scoped applier, the same instance that inject() gives the service.
    return settingsApplierProvider.get();
  }

  @Override
  public TranslateDialog translateDialog() {
    return translateDialogProvider.get();
  }

  @Override
  public void inject(ScreenshotTriggersService service) {
    // Writes the injector's provider values into the service. Call this before the service uses
    // any of its injected members.
    screenshotTriggersServiceMembersInjector.injectMembers(service);
  }

  /**
   * Collects module instances. Only applicationModule has no default.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private DomainModelModule domainModelModule;

    private ScreenshotManagerModule screenshotManagerModule;

    private ScreenshoterModule screenshoterModule;

    private TriggersModule triggersModule;

    private SetupModule setupModule;

    private SettingsModule settingsModule;

    private NotificationModule notificationModule;

    private HelperModule helperModule;

    private AnalyticsModule analyticsModule;

    private Builder() {}

    /**
     * Fails with IllegalStateException naming ApplicationModule if it was never set. The other
     * nine modules get a fresh default instance when absent. These defaults are stored back into
     * the builder, so a second build() reuses them. Each build() returns a new component with its
     * own scoped instances.
     */
    public ScreenshotComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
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
      if (domainModelModule == null) {
        this.domainModelModule = new DomainModelModule();
      }
      if (triggersModule == null) {
        this.triggersModule = new TriggersModule();
      }
      if (notificationModule == null) {
        this.notificationModule = new NotificationModule();
      }
      if (helperModule == null) {
        this.helperModule = new HelperModule();
      }
      if (screenshoterModule == null) {
        this.screenshoterModule = new ScreenshoterModule();
      }
      if (analyticsModule == null) {
        this.analyticsModule = new AnalyticsModule();
      }
      return new DaggerScreenshotComponent(this);
    }

    /**
     * Preconditions.checkNotNull rejects null by throwing. Calling a setter again replaces the
     * earlier module.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * The other setters follow the same rule: null is rejected, and the last module given wins.
     * Any module left unset is filled in by build().
     */
    public Builder domainModelModule(DomainModelModule domainModelModule) {
      this.domainModelModule = Preconditions.checkNotNull(domainModelModule);
      return this;
    }

    public Builder screenshotManagerModule(ScreenshotManagerModule screenshotManagerModule) {
      this.screenshotManagerModule = Preconditions.checkNotNull(screenshotManagerModule);
      return this;
    }

    public Builder screenshoterModule(ScreenshoterModule screenshoterModule) {
      this.screenshoterModule = Preconditions.checkNotNull(screenshoterModule);
      return this;
    }

    public Builder triggersModule(TriggersModule triggersModule) {
      this.triggersModule = Preconditions.checkNotNull(triggersModule);
      return this;
    }

    public Builder setupModule(SetupModule setupModule) {
      this.setupModule = Preconditions.checkNotNull(setupModule);
      return this;
    }

    public Builder settingsModule(SettingsModule settingsModule) {
      this.settingsModule = Preconditions.checkNotNull(settingsModule);
      return this;
    }

    public Builder notificationModule(NotificationModule notificationModule) {
      this.notificationModule = Preconditions.checkNotNull(notificationModule);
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
  }
}
