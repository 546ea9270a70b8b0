/*
 * Supplies the array of image formats as a String[]. Each get call takes a Context from its
 * provider and hands it to SettingsModule.imageFormats; unlike the single-format factory, no
 * preferences are read.
 */
package com.tools.screenshot.settings;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsModule_ImageFormatsFactory implements Factory<String[]> {
  private final SettingsModule settingsModule;

  private final Provider<Context> contextProvider;

  public SettingsModule_ImageFormatsFactory(
      SettingsModule settingsModule,
      Provider<Context> contextProvider) {
    assert settingsModule != null;
    this.settingsModule = settingsModule;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public String[] get() {
    // A null array fails here with the message below; an empty array is passed through unchanged.
    return Preconditions.checkNotNull(
        settingsModule.imageFormats(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String[]> create(
      SettingsModule settingsModule,
      Provider<Context> contextProvider) {
    return new SettingsModule_ImageFormatsFactory(settingsModule, contextProvider);
  }
}
