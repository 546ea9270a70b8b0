/*
 * Builds an OverlayButtonOpacityPreference from the SharedPreferences its provider yields, through
 * TriggersModule.provideOverlayButtonOpacityPreference, repeating both calls on every get.
 */
package com.tools.screenshot.triggers;

import android.content.SharedPreferences;

import com.tools.screenshot.triggers.preferences.OverlayButtonOpacityPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TriggersModule_OverlayButtonOpacityPreferenceFactory
    implements Factory<OverlayButtonOpacityPreference> {
  private final TriggersModule module;

  /**
   * Read inside get, so constructing this factory does not touch SharedPreferences.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public TriggersModule_OverlayButtonOpacityPreferenceFactory(
      TriggersModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    assert module != null;
    this.module = module;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public OverlayButtonOpacityPreference get() {
    // A null preference throws NullPointerException with this message, so injected consumers never
    // hold null.
    return Preconditions.checkNotNull(
        module.provideOverlayButtonOpacityPreference(sharedPreferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only wraps the constructor; the asserts there are its sole checks.
   */
  public static Factory<OverlayButtonOpacityPreference> create(
      TriggersModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new TriggersModule_OverlayButtonOpacityPreferenceFactory(
        module, sharedPreferencesProvider);
  }
}
