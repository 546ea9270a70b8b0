/*
 * Supplies the Bitmap.CompressFormat that images are saved with. Each get call takes the
 * SharedPreferences from its provider and lets SettingsModule.compressFormat derive the format, so
 * a setting changed between two requests shows up in the second; create and the constructor only
 * store the module and the provider.
 */
package com.tools.screenshot.settings;

import android.content.SharedPreferences;
import android.graphics.Bitmap;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsModule_CompressFormatFactory implements Factory<Bitmap.CompressFormat> {
  private final SettingsModule settingsModule;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public SettingsModule_CompressFormatFactory(
      SettingsModule settingsModule,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    assert settingsModule != null;
    this.settingsModule = settingsModule;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public Bitmap.CompressFormat get() {
    // Preconditions.checkNotNull throws with the message below if the module returns null.
    return Preconditions.checkNotNull(
        settingsModule.compressFormat(sharedPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Bitmap.CompressFormat> create(
      SettingsModule settingsModule,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SettingsModule_CompressFormatFactory(settingsModule, sharedPreferencesProvider);
  }
}
