/*
 * Wires the domain-model object graph with Dagger. The Builder collects the modules, requires an
 * ApplicationModule and creates defaults for the others. The constructor then runs initialize,
 * which builds the provider chain once, in dependency order. Providers wrapped in DoubleCheck keep
 * their first value for the life of the component, while the unwrapped ones call their module
 * method on every get. The component exposes only the Context and the IDomainModel.
 */
package com.tools.screenshot.domainmodel;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.tools.screenshot.application.ApplicationModule;
import com.tools.screenshot.application.ApplicationModule_ContextFactory;
import com.tools.screenshot.application.ApplicationModule_SharedPreferencesFactory;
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

public final class DaggerDomainModelComponent implements DomainModelComponent {
  /**
   * Each provider field is assigned exactly once in initialize and read afterwards.
   */
  private Provider<Context> contextProvider;

  private Provider<ImageFileStore> fileDaoProvider;

  private Provider<MediaStoreImageQuery> imagesMediaStoreDaoProvider;

  private Provider<FavoritesDatabase> imageDbHelperProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<Bitmap.CompressFormat> compressFormatProvider;

  private Provider<File> outputDirProvider;

  private Provider<String> imageFormatProvider;

  private Provider<ImageGenerator> imageGeneratorProvider;

  private Provider<RootStatusPreference> rootStatusPreferenceProvider;

  private Provider<Boolean> isRootedProvider;

  private Provider<ScreenshotManager> screenshotManagerProvider;

  private Provider<String[]> imageFormatsProvider;

  private Provider<IDomainModel> domainModelProvider;

  private DaggerDomainModelComponent(Builder builder) {
    // This assert only runs when assertions are enabled.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // The order matters because each factory captures the provider references it is given when it
    // is created. contextProvider is set first because three later factories take it.
    this.contextProvider = DoubleCheck.provider(ApplicationModule_ContextFactory.create(builder.applicationModule));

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
        DoubleCheck.provider(ApplicationModule_SharedPreferencesFactory.create(builder.applicationModule));

    // These three providers are not cached, so each get calls the module again. Their only
    // consumers here are the cached imageGenerator and domainModel providers, so in practice each
    // value is read only when those are first built.
    this.compressFormatProvider = SettingsModule_CompressFormatFactory.create(builder.settingsModule, sharedPreferencesProvider);

    this.outputDirProvider = SettingsModule_OutputDirFactory.create(builder.settingsModule, sharedPreferencesProvider);

    this.imageFormatProvider = SettingsModule_ImageFormatFactory.create(builder.settingsModule, contextProvider, sharedPreferencesProvider);

    // Cached, so the output directory and image format are captured when the generator is first
    // requested.
    this.imageGeneratorProvider = DoubleCheck.provider(SettingsModule_ImageGeneratorFactory.create(builder.settingsModule, outputDirProvider, imageFormatProvider));

    // The root status and rooted providers are unscoped, but their only consumer is the cached
    // screenshot manager, so they are resolved once when it is first built.
    this.rootStatusPreferenceProvider =
        SetupModule_RootStatusPreferenceFactory.create(builder.setupModule, sharedPreferencesProvider);

    this.isRootedProvider = SetupModule_IsRootedFactory.create(builder.setupModule, rootStatusPreferenceProvider);

    this.screenshotManagerProvider = DoubleCheck.provider(ScreenshotManagerModule_ScreenshotManagerFactory.create(builder.screenshotManagerModule, contextProvider, sharedPreferencesProvider, isRootedProvider));

    this.imageFormatsProvider = DoubleCheck.provider(SettingsModule_ImageFormatsFactory.create(builder.settingsModule, contextProvider));

    // The domain model is built on the first call to domainModel(), which pulls all eight
    // dependencies through their providers. Later calls return that same instance.
    this.domainModelProvider = DoubleCheck.provider(DomainModelModule_DomainModelFactory
      .create(
        builder.domainModelModule,
        contextProvider,
        fileDaoProvider,
        imagesMediaStoreDaoProvider,
        imageDbHelperProvider,
        compressFormatProvider,
        imageGeneratorProvider,
        screenshotManagerProvider,
        imageFormatsProvider));
  }

  @Override
  public Context context() {
    // Returns the same Context instance every time because the provider is cached.
    return contextProvider.get();
  }

  @Override
  public IDomainModel domainModel() {
    return domainModelProvider.get();
  }

  public static final class Builder {
    private DomainModelModule domainModelModule;

    private SettingsModule settingsModule;

    private SetupModule setupModule;

    private ScreenshotManagerModule screenshotManagerModule;

    private ApplicationModule applicationModule;

    private Builder() {
    }

    /**
     * ApplicationModule has no default because the Context and SharedPreferences bindings come
     * from it.
     */
    public DomainModelComponent build() {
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
      return new DaggerDomainModelComponent(this);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // Passing null throws a NullPointerException here rather than when build is called.
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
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

    @Deprecated
    public Builder triggersModule(TriggersModule triggersModule) {
      // This method only checks that the argument is not null. It stores nothing, since initialize
      // uses no TriggersModule binding.
      Preconditions.checkNotNull(triggersModule);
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
  }
}
