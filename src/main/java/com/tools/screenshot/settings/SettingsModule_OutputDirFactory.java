/*
 * Supplies the File used as the output directory by handing the provided SharedPreferences to
 * SettingsModule.outputDir each time get is called. SettingsModule_ImageGeneratorFactory takes a
 * Provider of File as its own output directory input, which is the same type this factory yields.
 */
package com.tools.screenshot.settings;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class SettingsModule_OutputDirFactory implements Factory<File> {
  private final SettingsModule settingsModule;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public SettingsModule_OutputDirFactory(
      SettingsModule settingsModule,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    assert settingsModule != null;
    this.settingsModule = settingsModule;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public File get() {
    // No File is kept here, so each call asks the module again, and a null directory throws
    // NullPointerException instead of being injected.
    return Preconditions.checkNotNull(
        settingsModule.outputDir(sharedPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<File> create(
      SettingsModule settingsModule,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SettingsModule_OutputDirFactory(settingsModule, sharedPreferencesProvider);
  }
}
