/*
 * Builds a HideNotificationIconPreference from the SharedPreferences its provider yields, through
 * TriggersModule.provideHideNotificationIconPreference; each get asks the provider and the module
 * again, so whether instances are shared depends on them, not on this class.
 */
package com.tools.screenshot.triggers;

import android.content.SharedPreferences;

import com.tools.screenshot.triggers.preferences.HideNotificationIconPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TriggersModule_HideNotificationIconPreferenceFactory
    implements Factory<HideNotificationIconPreference> {
  private final TriggersModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public TriggersModule_HideNotificationIconPreferenceFactory(
      TriggersModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    assert module != null;
    this.module = module;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public HideNotificationIconPreference get() {
    // A null from the module throws NullPointerException carrying this message, so anything
    // injected with this preference never receives null.
    return Preconditions.checkNotNull(
        module.provideHideNotificationIconPreference(sharedPreferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that only wraps the constructor; it adds no checks of its own.
   */
  public static Factory<HideNotificationIconPreference> create(
      TriggersModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new TriggersModule_HideNotificationIconPreferenceFactory(
        module, sharedPreferencesProvider);
  }
}
