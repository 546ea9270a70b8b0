/*
 * Builds a ShakePreference from the SharedPreferences its provider yields, through
 * TriggersModule.provideShakePreference; get repeats both calls each time and keeps no instance.
 */
package com.tools.screenshot.triggers;

import android.content.SharedPreferences;

import com.tools.screenshot.triggers.preferences.ShakePreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TriggersModule_ShakePreferenceFactory implements Factory<ShakePreference> {
  private final TriggersModule module;

  /**
   * Fetched only inside get, not at construction.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public TriggersModule_ShakePreferenceFactory(
      TriggersModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    assert module != null;
    this.module = module;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public ShakePreference get() {
    // A null from the module throws NullPointerException with this message, so injected consumers
    // never get null.
    return Preconditions.checkNotNull(
        module.provideShakePreference(sharedPreferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only wraps the constructor, adding no checks.
   */
  public static Factory<ShakePreference> create(
      TriggersModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new TriggersModule_ShakePreferenceFactory(module, sharedPreferencesProvider);
  }
}
