/*
 * Supplies the Boolean stop-service-on-screen-off setting by passing the provided
 * SharedPreferences to SettingsModule.stopServiceOnScreenOff whenever get is called. The
 * constructor and create only store their two arguments, and the preference lookup happens later
 * in get.
 */
package com.tools.screenshot.settings;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsModule_StopServiceOnScreenOffFactory implements Factory<Boolean> {
  private final SettingsModule settingsModule;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public SettingsModule_StopServiceOnScreenOffFactory(
      SettingsModule settingsModule,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    // Assertions are checked only when enabled, so a null module or provider may pass here and
    // fail inside get.
    assert settingsModule != null;
    this.settingsModule = settingsModule;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public Boolean get() {
    // Each call queries the module afresh, and a null Boolean throws NullPointerException with
    // this message.
    return Preconditions.checkNotNull(
        settingsModule.stopServiceOnScreenOff(sharedPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Boolean> create(
      SettingsModule settingsModule,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SettingsModule_StopServiceOnScreenOffFactory(
        settingsModule, sharedPreferencesProvider);
  }
}
