/*
 * Supplies a BrushOpacityPreference by calling PreferenceModule.provideBrushOpacityPreference with
 * the SharedPreferences the provider returns, once per get. Since nothing is cached here, the
 * component wraps it in DoubleCheck so the brush settings fragment and canvas presenter share one
 * instance.
 */
package com.tools.screenshot.editing;

import android.content.SharedPreferences;

import com.tools.screenshot.editing.preferences.BrushOpacityPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EditingModule_BrushOpacityPreferenceFactory
    implements Factory<BrushOpacityPreference> {
  private final PreferenceModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public EditingModule_BrushOpacityPreferenceFactory(
      PreferenceModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    // Checked only when assertions are enabled; otherwise a null argument fails later, inside get.
    assert module != null;
    this.module = module;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public BrushOpacityPreference get() {
    // A null from the module method becomes a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideBrushOpacityPreference(sharedPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BrushOpacityPreference> create(
      PreferenceModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new EditingModule_BrushOpacityPreferenceFactory(module, sharedPreferencesProvider);
  }
}
