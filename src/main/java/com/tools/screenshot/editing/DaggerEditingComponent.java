/*
 * Builds an object graph from a set of modules and fills the fields of seven types on request.
 * Builder collects module instances, creating defaults for all but ApplicationModule, and build
 * passes itself to the private constructor, which runs initialize once. initialize turns each
 * binding into a Provider, most of them wrapped in DoubleCheck so that one instance is made per
 * component and then reused, and bundles them into one MembersInjector per type. Each inject
 * method hands its argument to the matching injector, so two components built separately never
 * share their cached instances.
 */
package com.tools.screenshot.editing;

import android.content.Context;
import android.content.SharedPreferences;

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
import com.tools.screenshot.editing.preferences.BrushBlurPreference;
import com.tools.screenshot.editing.preferences.BrushColorPreference;
import com.tools.screenshot.editing.preferences.BrushDrawerPreference;
import com.tools.screenshot.editing.preferences.BrushOpacityPreference;
import com.tools.screenshot.editing.preferences.BrushSizePreference;
import com.tools.screenshot.editing.preferences.TextBoldPreference;
import com.tools.screenshot.editing.preferences.TextColorPreference;
import com.tools.screenshot.editing.preferences.TextOpacityPreference;
import com.tools.screenshot.editing.preferences.TextPreference;
import com.tools.screenshot.editing.preferences.TextSizePreference;
import com.tools.screenshot.editing.ui.activities.CropActivity;
import com.tools.screenshot.editing.ui.activities.CropActivity_MembersInjector;
import com.tools.screenshot.editing.ui.fragments.AbstractBitmapSaverPresenter;
import com.tools.screenshot.editing.ui.fragments.AbstractBitmapSaverPresenter_MembersInjector;
import com.tools.screenshot.editing.ui.fragments.ApplyFiltersFragmentPresenter;
import com.tools.screenshot.editing.ui.fragments.ApplyFiltersFragmentPresenter_MembersInjector;
import com.tools.screenshot.editing.ui.fragments.CanvasFragment;
import com.tools.screenshot.editing.ui.fragments.CanvasFragmentPresenter;
import com.tools.screenshot.editing.ui.fragments.CanvasFragmentPresenter_MembersInjector;
import com.tools.screenshot.editing.ui.fragments.CanvasFragment_MembersInjector;
import com.tools.screenshot.editing.ui.fragments.DrawBrushSettingsFragment;
import com.tools.screenshot.editing.ui.fragments.DrawBrushSettingsFragment_MembersInjector;
import com.tools.screenshot.editing.ui.fragments.DrawTextSettingsFragment;
import com.tools.screenshot.editing.ui.fragments.DrawTextSettingsFragment_MembersInjector;
import com.tools.screenshot.helpers.DeleteHandler;
import com.tools.screenshot.helpers.HelperModule;
import com.tools.screenshot.helpers.HelperModule_ChangesNotSavedDialogFactory;
import com.tools.screenshot.helpers.HelperModule_DeleteHandlerBuilderFactory;
import com.tools.screenshot.helpers.HelperModule_SaveBitmapBuilderFactory;
import com.tools.screenshot.helpers.SaveBitmapHandler;
import com.tools.screenshot.helpers.ui.dialogs.ChangesNotSavedDialog;
import com.tools.screenshot.screenshot.manager.ScreenshotManagerModule;
import com.tools.screenshot.screenshot.manager.ScreenshotManagerModule_ScreenshotManagerFactory;
import com.tools.screenshot.settings.SettingsModule;
import com.tools.screenshot.settings.SettingsModule_CompressFormatFactory;
import com.tools.screenshot.settings.SettingsModule_ImageFormatFactory;
import com.tools.screenshot.settings.SettingsModule_ImageFormatsFactory;
import com.tools.screenshot.settings.SettingsModule_ImageGeneratorFactory;
import com.tools.screenshot.settings.SettingsModule_OutputDirFactory;
import com.tools.screenshot.setup.SetupModule;
import com.tools.screenshot.setup.SetupModule_IsRootedFactory;
import com.tools.screenshot.setup.SetupModule_RootStatusPreferenceFactory;
import com.tools.screenshot.triggers.TriggersModule;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements EditingComponent by holding one provider per binding and one members injector per
 * injectable type, all assigned in initialize and never reassigned afterwards.
 */
@SuppressWarnings("unchecked")
public final class DaggerEditingComponent implements EditingComponent {

  /**
   * Each preference provider below is cached by DoubleCheck and passed both to a settings
   * fragment's injector and to the canvas presenter's injector, so those objects receive the same
   * preference instance within one component.
   */
  private Provider<BrushBlurPreference> brushBlurPreferenceProvider;

  /**
   * Holds a BrushSizePreference despite its name; it is filled from
   * EditingModule_BrushWidthPreferenceFactory, which calls provideBrushSizePreference.
   */
  private Provider<BrushSizePreference> brushWidthPreferenceProvider;

  private Provider<BrushOpacityPreference> brushOpacityPreferenceProvider;

  private Provider<BrushDrawerPreference> brushDrawerPreferenceProvider;

  private Provider<BrushColorPreference> brushColorPreferenceProvider;

  /**
   * Sets only the two handler builders; it is given the same saveBitmapHandlerBuilderProvider and
   * deleteHandlerBuilderProvider that the canvas and filters presenter injectors use.
   */
  private MembersInjector<AbstractBitmapSaverPresenter>
      abstractBitmapSaverPresenterMembersInjector;

  private Provider<TextColorPreference> textColorPreferenceProvider;

  private Provider<TextOpacityPreference> textOpacityPreferenceProvider;

  private Provider<TextPreference> textPreferenceProvider;

  private Provider<TextSizePreference> textSizePreferenceProvider;

  private Provider<TextBoldPreference> textBoldPreferenceProvider;

  /**
   * Context and SharedPreferences are the roots most other bindings are built from, which is why
   * initialize assigns them first.
   */
  private Provider<Context> contextProvider;

  /**
   * Shared by every preference factory, the settings and root-status factories, the screenshot
   * manager and CanvasFragment's injector; DoubleCheck makes the module method run at most once
   * per component.
   */
  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<DeleteHandler.Builder> deleteHandlerBuilderProvider;

  private MembersInjector<DrawTextSettingsFragment> drawTextSettingsFragmentMembersInjector;

  private MembersInjector<DrawBrushSettingsFragment> drawBrushSettingsFragmentMembersInjector;

  private Provider<ChangesNotSavedDialog> changesNotSavedDialogProvider;

  private Provider<SaveBitmapHandler.Builder> saveBitmapHandlerBuilderProvider;

  /**
   * One cached domain model per component, built from context, data-access helpers, image settings
   * and the screenshot manager; the save and delete handler builders and CropActivity all receive
   * this instance.
   */
  private Provider<IDomainModel> domainModelProvider;

  private Provider<Analytics> analyticsProvider;

  private MembersInjector<CanvasFragmentPresenter> canvasFragmentPresenterMembersInjector;

  private MembersInjector<CanvasFragment> canvasFragmentMembersInjector;

  private MembersInjector<CropActivity> cropActivityMembersInjector;

  private MembersInjector<ApplyFiltersFragmentPresenter>
      applyFiltersFragmentPresenterMembersInjector;

  /**
   * Reachable only through Builder.build, which has already filled every module field, so
   * initialize never reads a null module.
   */
  private DaggerEditingComponent(Builder builder) {
    // Checked only when the JVM runs with assertions enabled; otherwise a null builder fails with
    // a NullPointerException on the first module read in initialize.
    assert builder != null;
    initialize(builder);
  }

  /**
   * Callers set ApplicationModule, which is required, plus any module overrides, and then call
   * build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters: each create call reads the provider fields at that moment, so a
   * field passed as an argument must already be assigned or a null provider would be captured and
   * fail later on get. That is why context and SharedPreferences come first, the domain model
   * precedes the handler builders, and analytics precedes the delete handler builder and every
   * injector that takes it.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // DoubleCheck keeps the first value returned, so the module's context method runs at most once
    // for this component.
    this.contextProvider =
        DoubleCheck.provider(ApplicationModule_ContextFactory.create(builder.applicationModule));

    this.sharedPreferencesProvider =
        DoubleCheck.provider(
            ApplicationModule_SharedPreferencesFactory.create(builder.applicationModule));

    // The nested factories that are not wrapped in DoubleCheck (compress format, output dir, image
    // format, root status and is-rooted) call their module method again on every get; only the
    // wrapped ones memoize. The outer DoubleCheck means this whole chain is used to build one
    // domain model per component.
    this.domainModelProvider =
        DoubleCheck.provider(
            DomainModelModule_DomainModelFactory.create(
                builder.domainModelModule,
                contextProvider,
                DoubleCheck.provider(DomainModelModule_FileDaoFactory.create(builder.domainModelModule)),
                DoubleCheck.provider(
                    DomainModelModule_ImagesMediaStoreDaoFactory.create(
                        builder.domainModelModule, contextProvider)),
                DoubleCheck.provider(
                    DomainModelModule_ImageDbHelperFactory.create(
                        builder.domainModelModule, contextProvider)),
                SettingsModule_CompressFormatFactory.create(
                    builder.settingsModule, sharedPreferencesProvider),
                DoubleCheck.provider(
                    SettingsModule_ImageGeneratorFactory.create(
                        builder.settingsModule,
                        SettingsModule_OutputDirFactory.create(
                            builder.settingsModule, sharedPreferencesProvider),
                        SettingsModule_ImageFormatFactory.create(
                            builder.settingsModule, contextProvider, sharedPreferencesProvider))),
                DoubleCheck.provider(
                    ScreenshotManagerModule_ScreenshotManagerFactory.create(
                        builder.screenshotManagerModule,
                        contextProvider,
                        sharedPreferencesProvider,
                        SetupModule_IsRootedFactory.create(
                            builder.setupModule,
                            SetupModule_RootStatusPreferenceFactory.create(
                                builder.setupModule, sharedPreferencesProvider)))),
                DoubleCheck.provider(
                    SettingsModule_ImageFormatsFactory.create(builder.settingsModule, contextProvider))));

    // Must follow domainModelProvider; cached, so every injected object receives the same
    // SaveBitmapHandler.Builder instance rather than a fresh one.
    this.saveBitmapHandlerBuilderProvider =
        DoubleCheck.provider(
            HelperModule_SaveBitmapBuilderFactory.create(builder.helperModule, domainModelProvider));

    this.analyticsProvider =
        DoubleCheck.provider(AnalyticsModule_AnalyticsFactory.create(builder.analyticsModule));

    // Depends on both analyticsProvider and domainModelProvider, so it has to be assigned after
    // both of them.
    this.deleteHandlerBuilderProvider =
        DoubleCheck.provider(
            HelperModule_DeleteHandlerBuilderFactory.create(
                builder.helperModule, analyticsProvider, domainModelProvider));

    // Injectors are not cached themselves; they hold the providers and call get on them each time
    // injectMembers runs, so any cached values come from the DoubleCheck wrappers.
    this.abstractBitmapSaverPresenterMembersInjector =
        AbstractBitmapSaverPresenter_MembersInjector.create(
            saveBitmapHandlerBuilderProvider, deleteHandlerBuilderProvider);

    this.textColorPreferenceProvider =
        DoubleCheck.provider(
            EditingModule_TextColorPreferenceFactory.create(
                builder.editingModule, sharedPreferencesProvider));

    this.textOpacityPreferenceProvider =
        DoubleCheck.provider(
            EditingModule_TextOpacityPreferenceFactory.create(
                builder.editingModule, sharedPreferencesProvider));

    // Unlike the other text preferences, this one also receives the context provider, so it cannot
    // be created before contextProvider is assigned.
    this.textPreferenceProvider =
        DoubleCheck.provider(
            EditingModule_TextPreferenceFactory.create(
                builder.editingModule, contextProvider, sharedPreferencesProvider));

    this.textSizePreferenceProvider =
        DoubleCheck.provider(
            EditingModule_TextSizePreferenceFactory.create(
                builder.editingModule, sharedPreferencesProvider));

    this.textBoldPreferenceProvider =
        DoubleCheck.provider(
            EditingModule_TextBoldPreferenceFactory.create(
                builder.editingModule, sharedPreferencesProvider));

    // Gives the text settings fragment the five text preferences and analytics; the canvas
    // presenter injector below receives these same cached providers, so both end up with the same
    // preference objects.
    this.drawTextSettingsFragmentMembersInjector =
        DrawTextSettingsFragment_MembersInjector.create(
            textColorPreferenceProvider,
            textOpacityPreferenceProvider,
            textPreferenceProvider,
            textSizePreferenceProvider,
            textBoldPreferenceProvider,
            analyticsProvider);

    // The brush providers follow the same pattern as the text ones: one module call per component,
    // all reading the shared SharedPreferences.
    this.brushBlurPreferenceProvider =
        DoubleCheck.provider(
            EditingModule_BrushBlurPreferenceFactory.create(
                builder.editingModule, sharedPreferencesProvider));

    this.brushWidthPreferenceProvider =
        DoubleCheck.provider(
            EditingModule_BrushWidthPreferenceFactory.create(
                builder.editingModule, sharedPreferencesProvider));

    this.brushOpacityPreferenceProvider =
        DoubleCheck.provider(
            EditingModule_BrushOpacityPreferenceFactory.create(
                builder.editingModule, sharedPreferencesProvider));

    this.brushDrawerPreferenceProvider =
        DoubleCheck.provider(
            EditingModule_BrushDrawerPreferenceFactory.create(
                builder.editingModule, sharedPreferencesProvider));

    this.brushColorPreferenceProvider =
        DoubleCheck.provider(
            EditingModule_BrushColorPreferenceFactory.create(
                builder.editingModule, sharedPreferencesProvider));

    // Brush counterpart of the text settings injector: five brush preferences plus analytics,
    // shared with the canvas presenter.
    this.drawBrushSettingsFragmentMembersInjector =
        DrawBrushSettingsFragment_MembersInjector.create(
            brushBlurPreferenceProvider,
            brushWidthPreferenceProvider,
            brushOpacityPreferenceProvider,
            brushDrawerPreferenceProvider,
            brushColorPreferenceProvider,
            analyticsProvider);

    // Needs no other binding; cached, so the canvas and filters presenters get the same dialog
    // instance within this component.
    this.changesNotSavedDialogProvider =
        DoubleCheck.provider(
            HelperModule_ChangesNotSavedDialogFactory.create(builder.helperModule));

    // The canvas presenter receives the widest set of bindings: both handler builders, analytics,
    // all five text and five brush preferences, and the unsaved-changes dialog. Its arguments are
    // positional and must follow the order of the injector's create parameters.
    this.canvasFragmentPresenterMembersInjector =
        CanvasFragmentPresenter_MembersInjector.create(
            saveBitmapHandlerBuilderProvider,
            deleteHandlerBuilderProvider,
            analyticsProvider,
            textPreferenceProvider,
            textColorPreferenceProvider,
            textSizePreferenceProvider,
            textOpacityPreferenceProvider,
            textBoldPreferenceProvider,
            brushBlurPreferenceProvider,
            brushWidthPreferenceProvider,
            brushOpacityPreferenceProvider,
            brushDrawerPreferenceProvider,
            brushColorPreferenceProvider,
            changesNotSavedDialogProvider);

    // CanvasFragment gets only analytics and the raw SharedPreferences, not the typed preference
    // objects.
    this.canvasFragmentMembersInjector =
        CanvasFragment_MembersInjector.create(analyticsProvider, sharedPreferencesProvider);

    // CropActivity receives the domain model directly, and the delete handler builder it also
    // receives was built from that same cached instance.
    this.cropActivityMembersInjector =
        CropActivity_MembersInjector.create(deleteHandlerBuilderProvider, domainModelProvider);

    // The same handler builders and dialog as the canvas presenter, without any preferences or
    // analytics.
    this.applyFiltersFragmentPresenterMembersInjector =
        ApplyFiltersFragmentPresenter_MembersInjector.create(
            saveBitmapHandlerBuilderProvider,
            deleteHandlerBuilderProvider,
            changesNotSavedDialogProvider);
  }

  /**
   * Each inject method fills fields of an object the caller already built and returns nothing, so
   * it must run before those fields are read.
   */
  @Override
  public void inject(AbstractBitmapSaverPresenter abstractBitmapSaverPresenter) {
    abstractBitmapSaverPresenterMembersInjector.injectMembers(abstractBitmapSaverPresenter);
  }

  @Override
  public void inject(DrawTextSettingsFragment drawTextSettingsFragment) {
    drawTextSettingsFragmentMembersInjector.injectMembers(drawTextSettingsFragment);
  }

  @Override
  public void inject(DrawBrushSettingsFragment drawBrushSettingsFragment) {
    drawBrushSettingsFragmentMembersInjector.injectMembers(drawBrushSettingsFragment);
  }

  @Override
  public void inject(CanvasFragmentPresenter canvasPresenter) {
    canvasFragmentPresenterMembersInjector.injectMembers(canvasPresenter);
  }

  @Override
  public void inject(CanvasFragment canvasFragment) {
    canvasFragmentMembersInjector.injectMembers(canvasFragment);
  }

  @Override
  public void inject(CropActivity cropActivity) {
    cropActivityMembersInjector.injectMembers(cropActivity);
  }

  @Override
  public void inject(ApplyFiltersFragmentPresenter applyFiltersFragmentPresenter) {
    applyFiltersFragmentPresenterMembersInjector.injectMembers(applyFiltersFragmentPresenter);
  }

  /**
   * Collects module instances for one component; each setter rejects null with a
   * NullPointerException, and a later call replaces an earlier value.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    /**
     * Named editingModule but typed PreferenceModule; every EditingModule_* factory receives this
     * one instance.
     */
    private PreferenceModule editingModule;

    private HelperModule helperModule;

    private AnalyticsModule analyticsModule;

    private DomainModelModule domainModelModule;

    private SettingsModule settingsModule;

    private SetupModule setupModule;

    private ScreenshotManagerModule screenshotManagerModule;

    /**
     * Private, so instances come only from DaggerEditingComponent.builder().
     */
    private Builder() {}

    /**
     * Throws when ApplicationModule is missing, since context and SharedPreferences come from it
     * and it has no default; every other module falls back to a new no-arg instance. The defaults
     * are stored in this Builder, so calling build again reuses those module objects but produces
     * a separate component with its own cached instances.
     */
    public EditingComponent build() {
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
      if (helperModule == null) {
        this.helperModule = new HelperModule();
      }
      if (analyticsModule == null) {
        this.analyticsModule = new AnalyticsModule();
      }
      if (editingModule == null) {
        this.editingModule = new PreferenceModule();
      }
      return new DaggerEditingComponent(this);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder editingModule(PreferenceModule editingModule) {
      this.editingModule = Preconditions.checkNotNull(editingModule);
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

    /**
     * Accepts a TriggersModule but only rejects null and stores nothing, because initialize takes
     * no binding from that module.
     */
    @Deprecated
    public Builder triggersModule(TriggersModule triggersModule) {
      Preconditions.checkNotNull(triggersModule);
      return this;
    }

    public Builder settingsModule(SettingsModule settingsModule) {
      this.settingsModule = Preconditions.checkNotNull(settingsModule);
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
  }
}
