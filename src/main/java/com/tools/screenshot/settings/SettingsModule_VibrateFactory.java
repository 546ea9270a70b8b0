/*
 * Supplies the Boolean vibrate setting by handing the provided SharedPreferences to
 * SettingsModule.vibrate each time get runs. The constructor and create only store the module and
 * the provider, so every preference read happens inside get.
 */
package com.tools.screenshot.settings;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsModule_VibrateFactory implements Factory<Boolean> {
  private final SettingsModule settingsModule;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public SettingsModule_VibrateFactory(
      SettingsModule settingsModule,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    assert settingsModule != null;
    this.settingsModule = settingsModule;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public Boolean get() {
    // The result is a boxed Boolean, and a null from the module throws NullPointerException with
    // this message.
    return Preconditions.checkNotNull(
        settingsModule.vibrate(sharedPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Boolean> create(
      SettingsModule settingsModule,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SettingsModule_VibrateFactory(settingsModule, sharedPreferencesProvider);
  }
}
