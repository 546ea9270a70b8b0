/*
 * Supplies an ImageGenerator to the Dagger graph. It passes an output directory and an image
 * format string, each read from its own provider, to SettingsModule.imageGenerator. The graph
 * builds this factory through create and calls get whenever it needs an instance, and this class
 * keeps no result between calls.
 */
package com.tools.screenshot.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class SettingsModule_ImageGeneratorFactory implements Factory<ImageGenerator> {
  private final SettingsModule settingsModule;

  private final Provider<File> outputDirProvider;

  private final Provider<String> imageFormatProvider;

  public SettingsModule_ImageGeneratorFactory(
      SettingsModule settingsModule,
      Provider<File> outputDirProvider,
      Provider<String> imageFormatProvider) {
    assert settingsModule != null;
    this.settingsModule = settingsModule;
    assert outputDirProvider != null;
    this.outputDirProvider = outputDirProvider;
    assert imageFormatProvider != null;
    this.imageFormatProvider = imageFormatProvider;
  }

  @Override
  public ImageGenerator get() {
    // Both providers are queried on every call, and a null from the module method makes
    // checkNotNull throw NullPointerException with this message.
    return Preconditions.checkNotNull(
        settingsModule.imageGenerator(outputDirProvider.get(), imageFormatProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ImageGenerator> create(
      SettingsModule settingsModule,
      Provider<File> outputDirProvider,
      Provider<String> imageFormatProvider) {
    return new SettingsModule_ImageGeneratorFactory(
        settingsModule, outputDirProvider, imageFormatProvider);
  }
}
