/*
 * Dagger factory for RootedDevicedScreenshoter. Each get call takes an ImageGenerator from its
 * provider and passes it to the module's provide method. A null result is rejected with an
 * exception that carries the stated message.
 */
package com.tools.screenshot.screenshot.screenshoter;

import com.tools.screenshot.settings.ImageGenerator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScreenshoterModule_RootedDevicedScreenshoterFactory implements Factory<RootedDevicedScreenshoter> {
  private final ScreenshoterModule module;

  private final Provider<ImageGenerator> imageGeneratorProvider;

  public ScreenshoterModule_RootedDevicedScreenshoterFactory(
      ScreenshoterModule module, Provider<ImageGenerator> imageGeneratorProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise null arguments are
    // stored as they are.
    assert module != null;
    this.module = module;
    assert imageGeneratorProvider != null;
    this.imageGeneratorProvider = imageGeneratorProvider;
  }

  @Override
  public RootedDevicedScreenshoter get() {
    return Preconditions.checkNotNull(
        module.provideRootedDevicedScreenshoter(imageGeneratorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RootedDevicedScreenshoter> create(
      ScreenshoterModule module, Provider<ImageGenerator> imageGeneratorProvider) {
    return new ScreenshoterModule_RootedDevicedScreenshoterFactory(module, imageGeneratorProvider);
  }
}
