/*
 * Fills the four @Inject fields of RootStatusCheckerActivity. It keeps one provider per field,
 * stored by the constructor or by create, and injectMembers pulls a value from each provider in
 * field order and writes it straight into the activity's package-private fields. Whether each get
 * yields a new object or a shared one depends on how the component binds it.
 */
package com.tools.screenshot.setup.ui.activities;

import com.tools.screenshot.screenshot.screenshoter.MediaProjectionScreenshoter;
import com.tools.screenshot.screenshot.screenshoter.RootedDevicedScreenshoter;
import com.tools.screenshot.settings.ImageGenerator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RootStatusCheckerActivity_MembersInjector implements MembersInjector<RootStatusCheckerActivity> {
  private final Provider<ImageGenerator> imageGeneratorProvider;

  private final Provider<RootedDevicedScreenshoter> rootedDevicedScreenshoterProvider;

  private final Provider<MediaProjectionScreenshoter> mediaProjectionScreenshoterProvider;

  private final Provider<String[]> imageFormatsProvider;

  /**
   * Arguments follow the activity's field order; the asserts check for null only when assertions
   * are enabled.
   */
  public RootStatusCheckerActivity_MembersInjector(
      Provider<ImageGenerator> imageGeneratorProvider,
      Provider<RootedDevicedScreenshoter> rootedDevicedScreenshoterProvider,
      Provider<MediaProjectionScreenshoter> mediaProjectionScreenshoterProvider,
      Provider<String[]> imageFormatsProvider) {
    assert imageGeneratorProvider != null;
    this.imageGeneratorProvider = imageGeneratorProvider;
    assert rootedDevicedScreenshoterProvider != null;
    this.rootedDevicedScreenshoterProvider = rootedDevicedScreenshoterProvider;
    assert mediaProjectionScreenshoterProvider != null;
    this.mediaProjectionScreenshoterProvider = mediaProjectionScreenshoterProvider;
    assert imageFormatsProvider != null;
    this.imageFormatsProvider = imageFormatsProvider;
  }

  public static MembersInjector<RootStatusCheckerActivity> create(
      Provider<ImageGenerator> imageGeneratorProvider,
      Provider<RootedDevicedScreenshoter> rootedDevicedScreenshoterProvider,
      Provider<MediaProjectionScreenshoter> mediaProjectionScreenshoterProvider,
      Provider<String[]> imageFormatsProvider) {
    return new RootStatusCheckerActivity_MembersInjector(imageGeneratorProvider, rootedDevicedScreenshoterProvider, mediaProjectionScreenshoterProvider, imageFormatsProvider);
  }

  @Override
  public void injectMembers(RootStatusCheckerActivity instance) {
    // A null activity is rejected before any provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every provider is called on each injection, so injecting the same activity twice replaces
    // all four fields.
    instance.imageGenerator = imageGeneratorProvider.get();
    instance.rootedDevicedScreenshoter = rootedDevicedScreenshoterProvider.get();
    instance.mediaProjectionScreenshoter = mediaProjectionScreenshoterProvider.get();
    instance.imageFormats = imageFormatsProvider.get();
  }
}
