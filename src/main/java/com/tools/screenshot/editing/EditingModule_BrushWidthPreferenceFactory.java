/*
 * Supplies the BrushSizePreference type, not a width type, by calling
 * PreferenceModule.provideBrushSizePreference with the current SharedPreferences on each get. The
 * component stores its result in brushWidthPreferenceProvider behind DoubleCheck, so one instance
 * is reused per component.
 */
package com.tools.screenshot.editing;

import android.content.SharedPreferences;

import com.tools.screenshot.editing.preferences.BrushSizePreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EditingModule_BrushWidthPreferenceFactory
    implements Factory<BrushSizePreference> {
  private final PreferenceModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public EditingModule_BrushWidthPreferenceFactory(
      PreferenceModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    // Only checked with assertions enabled; a null argument otherwise fails on the first get.
    assert module != null;
    this.module = module;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public BrushSizePreference get() {
    // A null module result raises a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideBrushSizePreference(sharedPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BrushSizePreference> create(
      PreferenceModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new EditingModule_BrushWidthPreferenceFactory(module, sharedPreferencesProvider);
  }
}
