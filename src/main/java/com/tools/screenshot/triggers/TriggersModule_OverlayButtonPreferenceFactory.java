/*
 * Builds an OverlayButtonPreference from the SharedPreferences its provider yields, through
 * TriggersModule.provideOverlayButtonPreference; each get calls the provider and the module again,
 * with no caching here.
 */
package com.tools.screenshot.triggers;

import android.content.SharedPreferences;

import com.tools.screenshot.triggers.preferences.OverlayButtonPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TriggersModule_OverlayButtonPreferenceFactory
    implements Factory<OverlayButtonPreference> {
  private final TriggersModule module;

  /**
   * Fetched only when get runs, not at construction.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public TriggersModule_OverlayButtonPreferenceFactory(
      TriggersModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    assert module != null;
    this.module = module;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public OverlayButtonPreference get() {
    // A null preference throws NullPointerException carrying this message instead of being
    // returned.
    return Preconditions.checkNotNull(
        module.provideOverlayButtonPreference(sharedPreferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only wraps the constructor, adding no checks.
   */
  public static Factory<OverlayButtonPreference> create(
      TriggersModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new TriggersModule_OverlayButtonPreferenceFactory(module, sharedPreferencesProvider);
  }
}
