/*
 * Wires the object graph that notification actions use. The Builder collects module instances:
 * only ApplicationModule is required, and any other module left unset is created with its
 * no-argument constructor. initialize then links the providers in dependency order. Providers
 * wrapped in DoubleCheck create their object once and return that same instance for the life of
 * this component; unwrapped providers call their module method again on every get. The three
 * accessors pull ScreenshotManager, the premium flag and a DeleteHandler.Builder from this graph,
 * and each component built has its own cached instances.
 */
package com.tools.screenshot.notifications;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.anjlab.android.iab.v3.BillingProcessor;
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
import com.tools.screenshot.screenshot.manager.ScreenshotManager;
import com.tools.screenshot.screenshot.manager.ScreenshotManagerModule;
import com.tools.screenshot.screenshot.manager.ScreenshotManagerModule_ScreenshotManagerFactory;
import com.tools.screenshot.settings.ImageGenerator;
import com.tools.screenshot.settings.SettingsModule;
import com.tools.screenshot.settings.SettingsModule_CompressFormatFactory;
import com.tools.screenshot.settings.SettingsModule_ImageFormatFactory;
import com.tools.screenshot.settings.SettingsModule_ImageFormatsFactory;
import com.tools.screenshot.settings.SettingsModule_ImageGeneratorFactory;
import com.tools.screenshot.settings.SettingsModule_OutputDirFactory;
import com.tools.screenshot.setup.RootStatusPreference;
import com.tools.screenshot.setup.SetupModule;
import com.tools.screenshot.setup.SetupModule_IsRootedFactory;
import com.tools.screenshot.setup.SetupModule_RootStatusPreferenceFactory;
import com.tools.screenshot.triggers.TriggersModule;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class DaggerNotificationComponent implements NotificationComponent {
  /**
   * Context and SharedPreferences are cached per component, and most other factories below are
   * given these two providers.
   */
  private Provider<Context> contextProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<RootStatusPreference> rootStatusPreferenceProvider;

  private Provider<Boolean> isRootedProvider;

  private Provider<ScreenshotManager> screenshotManagerProvider;

  private Provider<BillingProcessor> billingProcessorProvider;

  private Provider<Boolean> isPremiumUserProvider;

  private Provider<Analytics> analyticsProvider;

  private Provider fileDaoProvider;

  private Provider imagesMediaStoreDaoProvider;

  private Provider imageDbHelperProvider;

  private Provider<Bitmap.CompressFormat> compressFormatProvider;

  private Provider<File> outputDirProvider;

  private Provider<String> imageFormatProvider;

  private Provider<ImageGenerator> imageGeneratorProvider;

  private Provider<String[]> imageFormatsProvider;

  private Provider<IDomainModel> domainModelProvider;

  private Provider<DeleteHandler.Builder> deleteHandlerBuilderProvider;

  /**
   * Only build() calls this, after it has filled in every module field except any left out by the
   * deprecated setters.
   */
  private DaggerNotificationComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Each provider must be assigned before any provider that takes it as an argument, for example
   * sharedPreferences, then rootStatusPreference, then isRooted, then screenshotManager. Moving a
   * line above its inputs would hand a null provider to the factory.
   */
  private void initialize(final Builder builder) {  
    this.contextProvider = DoubleCheck.provider(ApplicationModule_ContextFactory.create(builder.applicationModule));
    this.sharedPreferencesProvider = DoubleCheck.provider(ApplicationModule_SharedPreferencesFactory.create(builder.applicationModule));
    // rootStatusPreference and isRooted are not wrapped, so the module is asked again on each get.
    // ScreenshotManager, by contrast, is cached and is built only once from them.
    this.rootStatusPreferenceProvider = SetupModule_RootStatusPreferenceFactory.create(builder.setupModule, sharedPreferencesProvider);
    this.isRootedProvider = SetupModule_IsRootedFactory.create(builder.setupModule, rootStatusPreferenceProvider);
    this.screenshotManagerProvider = DoubleCheck.provider(ScreenshotManagerModule_ScreenshotManagerFactory.create(builder.screenshotManagerModule, contextProvider, sharedPreferencesProvider, isRootedProvider));
    // Also unwrapped: each isPremiumUser() call asks the module for a billing processor again and
    // then computes the flag from it.
    this.billingProcessorProvider = BillingModule_BillingProcessorFactory.create(builder.billingModule, contextProvider);
    this.isPremiumUserProvider = BillingModule_IsPremiumUserFactory.create(builder.billingModule, billingProcessorProvider);
    this.analyticsProvider = DoubleCheck.provider(AnalyticsModule_AnalyticsFactory.create(builder.analyticsModule));
    this.fileDaoProvider = DoubleCheck.provider(DomainModelModule_FileDaoFactory.create(builder.domainModelModule));
    this.imagesMediaStoreDaoProvider = DoubleCheck.provider(DomainModelModule_ImagesMediaStoreDaoFactory.create(builder.domainModelModule, contextProvider));
    this.imageDbHelperProvider = DoubleCheck.provider(DomainModelModule_ImageDbHelperFactory.create(builder.domainModelModule, contextProvider));
    this.compressFormatProvider = SettingsModule_CompressFormatFactory.create(builder.settingsModule, sharedPreferencesProvider);
    this.outputDirProvider = SettingsModule_OutputDirFactory.create(builder.settingsModule, sharedPreferencesProvider);
    this.imageFormatProvider = SettingsModule_ImageFormatFactory.create(builder.settingsModule, contextProvider, sharedPreferencesProvider);
    // The image generator is created once per component, while its output-dir and image-format
    // inputs are not cached themselves.
    this.imageGeneratorProvider = DoubleCheck.provider(SettingsModule_ImageGeneratorFactory.create(builder.settingsModule, outputDirProvider, imageFormatProvider));
    this.imageFormatsProvider = DoubleCheck.provider(SettingsModule_ImageFormatsFactory.create(builder.settingsModule, contextProvider));
    // Draws on nearly every provider above, so it has to be the last one set up before the delete
    // handler builder, which needs it.
    this.domainModelProvider = DoubleCheck.provider(DomainModelModule_DomainModelFactory.create(builder.domainModelModule, contextProvider, fileDaoProvider, imagesMediaStoreDaoProvider, imageDbHelperProvider, compressFormatProvider, imageGeneratorProvider, screenshotManagerProvider, imageFormatsProvider));
    this.deleteHandlerBuilderProvider = DoubleCheck.provider(HelperModule_DeleteHandlerBuilderFactory.create(builder.helperModule, analyticsProvider, domainModelProvider));
  }

  @Override
  public ScreenshotManager screenshotManager() {  
    return screenshotManagerProvider.get();
  }

  @Override
  public boolean isPremiumUser() {  
    // The Boolean from the provider is unboxed into the primitive return value.
    return isPremiumUserProvider.get();
  }

  @Override
  public DeleteHandler.Builder builderDeleteHandler() {  
    // Returns the same cached DeleteHandler.Builder on each call within one component, so any
    // settings a caller applies to it stay on that shared instance.
    return deleteHandlerBuilderProvider.get();
  }

  public static final class Builder {
    private SetupModule setupModule;

    private ApplicationModule applicationModule;

    private ScreenshotManagerModule screenshotManagerModule;

    private BillingModule billingModule;

    private AnalyticsModule analyticsModule;

    private DomainModelModule domainModelModule;

    private SettingsModule settingsModule;

    private HelperModule helperModule;

    private Builder() {  
    }

    /**
     * Throws IllegalStateException when applicationModule was never set, because Context and
     * SharedPreferences come only from it. Every other module falls back to a fresh default
     * instance.
     */
    public NotificationComponent build() {  
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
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
      if (domainModelModule == null) {
        this.domainModelModule = new DomainModelModule();
      }
      if (settingsModule == null) {
        this.settingsModule = new SettingsModule();
      }
      if (helperModule == null) {
        this.helperModule = new HelperModule();
      }
      return new DaggerNotificationComponent(this);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on a null module. The same holds for
     * every setter below.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {  
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder billingModule(BillingModule billingModule) {  
      this.billingModule = Preconditions.checkNotNull(billingModule);
      return this;
    }

    public Builder settingsModule(SettingsModule settingsModule) {  
      this.settingsModule = Preconditions.checkNotNull(settingsModule);
      return this;
    }

    /**
     * Checks the argument for null and then discards it; nothing in this component's graph comes
     * from NotificationModule.
     */
    @Deprecated
    public Builder notificationModule(NotificationModule notificationModule) {  
      Preconditions.checkNotNull(notificationModule);
      return this;
    }

    public Builder setupModule(SetupModule setupModule) {  
      this.setupModule = Preconditions.checkNotNull(setupModule);
      return this;
    }

    /**
     * Like notificationModule: the argument is only null-checked, and TriggersModule supplies
     * nothing here.
     */
    @Deprecated
    public Builder triggersModule(TriggersModule triggersModule) {  
      Preconditions.checkNotNull(triggersModule);
      return this;
    }

    public Builder screenshotManagerModule(ScreenshotManagerModule screenshotManagerModule) {  
      this.screenshotManagerModule = Preconditions.checkNotNull(screenshotManagerModule);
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

    public Builder domainModelModule(DomainModelModule domainModelModule) {  
      this.domainModelModule = Preconditions.checkNotNull(domainModelModule);
      return this;
    }
  }
}
