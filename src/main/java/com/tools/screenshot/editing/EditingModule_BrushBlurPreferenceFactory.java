/*
 * Supplies a BrushBlurPreference by calling PreferenceModule.provideBrushBlurPreference with the
 * current SharedPreferences each time get runs. It caches nothing, so DaggerEditingComponent wraps
 * it in DoubleCheck to reuse one instance, and create is the static entry the component calls.
 */
package com.tools.screenshot.editing;

import android.content.SharedPreferences;

import com.tools.screenshot.editing.preferences.BrushBlurPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EditingModule_BrushBlurPreferenceFactory
    implements Factory<BrushBlurPreference> {
  private final PreferenceModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public EditingModule_BrushBlurPreferenceFactory(
      PreferenceModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    // Asserts are checked only with assertions enabled; with them off, a null argument surfaces
    // later in get.
    assert module != null;
    this.module = module;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public BrushBlurPreference get() {
    // A null from the module becomes a NullPointerException with this message instead of being
    // injected.
    return Preconditions.checkNotNull(
        module.provideBrushBlurPreference(sharedPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BrushBlurPreference> create(
      PreferenceModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new EditingModule_BrushBlurPreferenceFactory(module, sharedPreferencesProvider);
  }
}
