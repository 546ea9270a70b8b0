/*
 * Supplies a TextColorPreference by passing the current SharedPreferences to
 * PreferenceModule.provideTextColorPreference on each get. No instance is kept here; the
 * component's DoubleCheck wrapper makes the module run once per component and shares the result
 * between the text settings fragment and the canvas presenter.
 */
package com.tools.screenshot.editing;

import android.content.SharedPreferences;

import com.tools.screenshot.editing.preferences.TextColorPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EditingModule_TextColorPreferenceFactory implements Factory<TextColorPreference> {
  private final PreferenceModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public EditingModule_TextColorPreferenceFactory(
      PreferenceModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    // Checked only with assertions enabled; otherwise a null module fails at the first get.
    assert module != null;
    this.module = module;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public TextColorPreference get() {
    // A null module result throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideTextColorPreference(sharedPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TextColorPreference> create(
      PreferenceModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new EditingModule_TextColorPreferenceFactory(module, sharedPreferencesProvider);
  }
}
