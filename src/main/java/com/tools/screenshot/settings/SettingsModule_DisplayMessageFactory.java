/*
 * Supplies the display-message flag as a Boolean. Each get call takes the SharedPreferences from
 * its provider and asks SettingsModule.displayMessage for the flag, so no value is kept between
 * calls.
 */
package com.tools.screenshot.settings;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsModule_DisplayMessageFactory implements Factory<Boolean> {
  private final SettingsModule settingsModule;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public SettingsModule_DisplayMessageFactory(
      SettingsModule settingsModule,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    assert settingsModule != null;
    this.settingsModule = settingsModule;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public Boolean get() {
    // A null result throws a NullPointerException with the message below instead of being
    // returned.
    return Preconditions.checkNotNull(
        settingsModule.displayMessage(sharedPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Boolean> create(
      SettingsModule settingsModule,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SettingsModule_DisplayMessageFactory(settingsModule, sharedPreferencesProvider);
  }
}
