/*
 * Supplies the Boolean play-sound setting by passing the SharedPreferences from its provider to
 * SettingsModule.playSound on every get call. create only wraps the module and the provider, so
 * nothing is read until get runs.
 */
package com.tools.screenshot.settings;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsModule_PlaySoundFactory implements Factory<Boolean> {
  private final SettingsModule settingsModule;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public SettingsModule_PlaySoundFactory(
      SettingsModule settingsModule,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    assert settingsModule != null;
    this.settingsModule = settingsModule;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public Boolean get() {
    // The boxed Boolean must not be null, and checkNotNull throws NullPointerException with this
    // message if the module returns null.
    return Preconditions.checkNotNull(
        settingsModule.playSound(sharedPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Boolean> create(
      SettingsModule settingsModule,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SettingsModule_PlaySoundFactory(settingsModule, sharedPreferencesProvider);
  }
}
