/*
 * Supplies an Integer theme value by passing the SharedPreferences from its provider to
 * SettingsModule.themeRes on every get call. create wraps the module and the provider, and this
 * class caches nothing, so each call repeats the lookup.
 */
package com.tools.screenshot.settings;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsModule_ThemeResFactory implements Factory<Integer> {
  private final SettingsModule settingsModule;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public SettingsModule_ThemeResFactory(
      SettingsModule settingsModule,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    assert settingsModule != null;
    this.settingsModule = settingsModule;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public Integer get() {
    // A null Integer from the module is rejected here with NullPointerException instead of being
    // handed to the graph.
    return Preconditions.checkNotNull(
        settingsModule.themeRes(sharedPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Integer> create(
      SettingsModule settingsModule,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SettingsModule_ThemeResFactory(settingsModule, sharedPreferencesProvider);
  }
}
