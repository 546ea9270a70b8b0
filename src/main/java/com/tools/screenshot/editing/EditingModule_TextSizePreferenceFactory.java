/*
 * Supplies TextSizePreference objects by passing the SharedPreferences from its provider to
 * PreferenceModule.provideTextSizePreference. create does the same as calling the constructor.
 */
package com.tools.screenshot.editing;

import android.content.SharedPreferences;

import com.tools.screenshot.editing.preferences.TextSizePreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EditingModule_TextSizePreferenceFactory
    implements Factory<TextSizePreference> {
  private final PreferenceModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public EditingModule_TextSizePreferenceFactory(
      PreferenceModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    assert module != null;
    this.module = module;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public TextSizePreference get() {
    // The provider and the module are called again on every get, with no caching here. A null from
    // the module fails checkNotNull and throws instead of being returned.
    return Preconditions.checkNotNull(
        module.provideTextSizePreference(sharedPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TextSizePreference> create(
      PreferenceModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new EditingModule_TextSizePreferenceFactory(module, sharedPreferencesProvider);
  }
}
