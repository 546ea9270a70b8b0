/*
 * Supplies the chosen image format as a String. Each get call pulls a Context and the
 * SharedPreferences from their two providers, in that order, and passes both to
 * SettingsModule.imageFormat, so the answer reflects the stored setting at the time of the
 * request. create only forwards its three arguments to the constructor.
 */
package com.tools.screenshot.settings;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsModule_ImageFormatFactory implements Factory<String> {
  private final SettingsModule settingsModule;

  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public SettingsModule_ImageFormatFactory(
      SettingsModule settingsModule,
      Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    assert settingsModule != null;
    this.settingsModule = settingsModule;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public String get() {
    // Both providers are queried on every call; a null format from the module fails here with this
    // message.
    return Preconditions.checkNotNull(
        settingsModule.imageFormat(contextProvider.get(), sharedPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(
      SettingsModule settingsModule,
      Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SettingsModule_ImageFormatFactory(settingsModule, contextProvider, sharedPreferencesProvider);
  }
}
