/*
 * Dagger factory for the Screenshoter interface. get asks for the rooted flag and both
 * screenshoter kinds, then hands them to the module, which picks the one to return. Arguments are
 * evaluated before the call, so both candidates are requested on every get, whichever one the
 * module chooses.
 */
package com.tools.screenshot.screenshot.screenshoter;

import android.support.annotation.Nullable;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScreenshoterModule_ScreenshoterFactory implements Factory<Screenshoter> {
  private final ScreenshoterModule module;

  private final Provider<Boolean> isRootedProvider;

  private final Provider<RootedDevicedScreenshoter> rootedDevicedScreenshoterProvider;

  private final Provider<MediaProjectionScreenshoter> mediaProjectionScreenshoterProvider;

  public ScreenshoterModule_ScreenshoterFactory(
      ScreenshoterModule module,
      Provider<Boolean> isRootedProvider,
      Provider<RootedDevicedScreenshoter> rootedDevicedScreenshoterProvider,
      Provider<MediaProjectionScreenshoter> mediaProjectionScreenshoterProvider) {
    assert module != null;
    this.module = module;
    assert isRootedProvider != null;
    this.isRootedProvider = isRootedProvider;
    assert rootedDevicedScreenshoterProvider != null;
    this.rootedDevicedScreenshoterProvider = rootedDevicedScreenshoterProvider;
    assert mediaProjectionScreenshoterProvider != null;
    this.mediaProjectionScreenshoterProvider = mediaProjectionScreenshoterProvider;
  }

  /**
   * There is no null check here, unlike the rooted factory, so this may yield null; the trigger
   * service checks for a missing screenshoter before each use.
   */
  @Nullable
  @Override
  public Screenshoter get() {
    return module.provideScreenshoter(
        isRootedProvider.get(),
        rootedDevicedScreenshoterProvider.get(),
        mediaProjectionScreenshoterProvider.get());
  }

  /**
   * Only stores the providers; nothing is built until get is called.
   */
  public static Factory<Screenshoter> create(
      ScreenshoterModule module,
      Provider<Boolean> isRootedProvider,
      Provider<RootedDevicedScreenshoter> rootedDevicedScreenshoterProvider,
      Provider<MediaProjectionScreenshoter> mediaProjectionScreenshoterProvider) {
    return new ScreenshoterModule_ScreenshoterFactory(
        module,
        isRootedProvider,
        rootedDevicedScreenshoterProvider,
        mediaProjectionScreenshoterProvider);
  }
}
