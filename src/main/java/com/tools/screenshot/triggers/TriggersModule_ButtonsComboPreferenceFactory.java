/*
 * Adapts TriggersModule.provideButtonsComboPreference to Dagger's Factory interface. Each get
 * takes the current SharedPreferences from its provider, calls the module, and throws
 * NullPointerException with the given message if the module returns null.
 */
package com.tools.screenshot.triggers;

import android.content.SharedPreferences;

import com.tools.screenshot.triggers.preferences.ButtonsComboPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TriggersModule_ButtonsComboPreferenceFactory
    implements Factory<ButtonsComboPreference> {
  private final TriggersModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public TriggersModule_ButtonsComboPreferenceFactory(
      TriggersModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    assert module != null;
    this.module = module;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * No caching happens here; DaggerTriggersComponent wraps this factory in DoubleCheck to get a
   * single instance.
   */
  @Override
  public ButtonsComboPreference get() {
    return Preconditions.checkNotNull(
        module.provideButtonsComboPreference(sharedPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ButtonsComboPreference> create(
      TriggersModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new TriggersModule_ButtonsComboPreferenceFactory(module, sharedPreferencesProvider);
  }
}
