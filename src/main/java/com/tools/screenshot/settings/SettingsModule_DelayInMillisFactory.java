/*
 * Supplies the delay in milliseconds as a Long. Each get call fetches the SharedPreferences from
 * its provider and passes them to SettingsModule.delayInMillis, so the value is worked out again
 * on every request rather than held here.
 */
package com.tools.screenshot.settings;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsModule_DelayInMillisFactory implements Factory<Long> {
  private final SettingsModule settingsModule;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public SettingsModule_DelayInMillisFactory(
      SettingsModule settingsModule,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    assert settingsModule != null;
    this.settingsModule = settingsModule;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public Long get() {
    // A null Long from the module fails here with this message rather than being unboxed later by
    // a caller.
    return Preconditions.checkNotNull(
        settingsModule.delayInMillis(sharedPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Long> create(
      SettingsModule settingsModule,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SettingsModule_DelayInMillisFactory(settingsModule, sharedPreferencesProvider);
  }
}
