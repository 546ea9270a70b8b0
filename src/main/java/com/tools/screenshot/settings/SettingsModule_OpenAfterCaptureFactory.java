/*
 * Supplies an Integer for the open-after-capture setting by passing the provided SharedPreferences
 * to SettingsModule.openAfterCapture whenever get runs. create stores the module and the provider,
 * and each get call repeats the lookup.
 */
package com.tools.screenshot.settings;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsModule_OpenAfterCaptureFactory implements Factory<Integer> {
  private final SettingsModule settingsModule;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public SettingsModule_OpenAfterCaptureFactory(
      SettingsModule settingsModule,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    // These asserts run only when assertions are enabled, so otherwise a null argument is stored
    // and fails later inside get.
    assert settingsModule != null;
    this.settingsModule = settingsModule;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public Integer get() {
    // The factory's type is Integer because the module method returns one, and a null return
    // throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        settingsModule.openAfterCapture(sharedPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Integer> create(
      SettingsModule settingsModule,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SettingsModule_OpenAfterCaptureFactory(settingsModule, sharedPreferencesProvider);
  }
}
