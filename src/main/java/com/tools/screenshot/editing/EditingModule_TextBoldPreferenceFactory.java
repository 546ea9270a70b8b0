/*
 * Supplies a TextBoldPreference by calling PreferenceModule.provideTextBoldPreference with the
 * current SharedPreferences every time get runs. It caches nothing; DaggerEditingComponent wraps
 * it in DoubleCheck so the text settings fragment and canvas presenter share one instance.
 */
package com.tools.screenshot.editing;

import android.content.SharedPreferences;

import com.tools.screenshot.editing.preferences.TextBoldPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EditingModule_TextBoldPreferenceFactory implements Factory<TextBoldPreference> {
  private final PreferenceModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public EditingModule_TextBoldPreferenceFactory(
      PreferenceModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    // Asserts run only with assertions enabled, so a null argument may otherwise surface later, in
    // get.
    assert module != null;
    this.module = module;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public TextBoldPreference get() {
    // Turns a null module result into a NullPointerException rather than injecting null.
    return Preconditions.checkNotNull(
        module.provideTextBoldPreference(sharedPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TextBoldPreference> create(
      PreferenceModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new EditingModule_TextBoldPreferenceFactory(module, sharedPreferencesProvider);
  }
}
