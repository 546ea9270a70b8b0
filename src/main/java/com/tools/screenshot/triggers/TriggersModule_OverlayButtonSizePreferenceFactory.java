/*
 * Builds an OverlayButtonSizePreference from the SharedPreferences its provider yields, through
 * TriggersModule.provideOverlayButtonSizePreference; get repeats both calls each time, so sharing
 * of instances depends on the provider and module, not on this class.
 */
package com.tools.screenshot.triggers;

import android.content.SharedPreferences;

import com.tools.screenshot.triggers.preferences.OverlayButtonSizePreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TriggersModule_OverlayButtonSizePreferenceFactory
    implements Factory<OverlayButtonSizePreference> {
  private final TriggersModule module;

  /**
   * Queried inside get, so building the factory reads no SharedPreferences.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public TriggersModule_OverlayButtonSizePreferenceFactory(
      TriggersModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    assert module != null;
    this.module = module;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public OverlayButtonSizePreference get() {
    // A null from the module throws NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(
        module.provideOverlayButtonSizePreference(sharedPreferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OverlayButtonSizePreference> create(
      TriggersModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new TriggersModule_OverlayButtonSizePreferenceFactory(
        module, sharedPreferencesProvider);
  }
}
