/*
 * Builds a ShakeForcePreference from the SharedPreferences its provider yields, through
 * TriggersModule.provideShakeForcePreference; each get repeats both calls, so sharing of instances
 * depends on the provider and module, not on this class.
 */
package com.tools.screenshot.triggers;

import android.content.SharedPreferences;

import com.tools.screenshot.triggers.preferences.ShakeForcePreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TriggersModule_ShakeForcePreferenceFactory
    implements Factory<ShakeForcePreference> {
  private final TriggersModule module;

  /**
   * Queried inside get, so constructing the factory reads no SharedPreferences.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public TriggersModule_ShakeForcePreferenceFactory(
      TriggersModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    assert module != null;
    this.module = module;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public ShakeForcePreference get() {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideShakeForcePreference(sharedPreferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShakeForcePreference> create(
      TriggersModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new TriggersModule_ShakeForcePreferenceFactory(module, sharedPreferencesProvider);
  }
}
