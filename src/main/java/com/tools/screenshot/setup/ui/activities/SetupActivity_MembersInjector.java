/*
 * Fills the two @Inject fields of SetupActivity from two providers stored at construction.
 * injectMembers calls each provider once per injection and assigns the result directly to the
 * activity's package-private fields.
 */
package com.tools.screenshot.setup.ui.activities;

import com.tools.screenshot.screenshot.manager.ScreenshotManager;
import com.tools.screenshot.setup.RootStatusPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetupActivity_MembersInjector implements MembersInjector<SetupActivity> {
  private final Provider<RootStatusPreference> rootStatusPreferenceProvider;

  private final Provider<ScreenshotManager> screenshotManagerProvider;

  public SetupActivity_MembersInjector(
      Provider<RootStatusPreference> rootStatusPreferenceProvider,
      Provider<ScreenshotManager> screenshotManagerProvider) {
    assert rootStatusPreferenceProvider != null;
    this.rootStatusPreferenceProvider = rootStatusPreferenceProvider;
    assert screenshotManagerProvider != null;
    this.screenshotManagerProvider = screenshotManagerProvider;
  }

  public static MembersInjector<SetupActivity> create(
      Provider<RootStatusPreference> rootStatusPreferenceProvider,
      Provider<ScreenshotManager> screenshotManagerProvider) {
    return new SetupActivity_MembersInjector(rootStatusPreferenceProvider, screenshotManagerProvider);
  }

  @Override
  public void injectMembers(SetupActivity instance) {
    // A null activity is rejected before either provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The root status preference is set before the screenshot manager, following field order.
    instance.rootStatusPreference = rootStatusPreferenceProvider.get();
    instance.screenshotManager = screenshotManagerProvider.get();
  }
}
