/*
 * Builds the domain model by resolving each of its eight providers and passing the results to
 * DomainModelModule.provideDomainModel. The factory caches nothing itself, so every get builds a
 * new object. Single-instance behavior comes from the DoubleCheck wrapper the component puts
 * around it. The static create exists so the component can obtain the factory without calling the
 * constructor directly.
 */
package com.tools.screenshot.domainmodel;

import android.content.Context;
import android.graphics.Bitmap;

import com.tools.screenshot.screenshot.manager.ScreenshotManager;
import com.tools.screenshot.settings.ImageGenerator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModelModule_DomainModelFactory implements Factory<IDomainModel> {
  private final DomainModelModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ImageFileStore> fileDaoProvider;

  private final Provider<MediaStoreImageQuery> imagesMediaStoreDaoProvider;

  private final Provider<FavoritesDatabase> imageDbHelperProvider;

  private final Provider<Bitmap.CompressFormat> compressFormatProvider;

  private final Provider<ImageGenerator> imageGeneratorProvider;

  private final Provider<ScreenshotManager> screenshotManagerProvider;

  private final Provider<String[]> imageFormatsProvider;

  public DomainModelModule_DomainModelFactory(
      DomainModelModule module,
      Provider<Context> contextProvider,
      Provider<ImageFileStore> fileDaoProvider,
      Provider<MediaStoreImageQuery> imagesMediaStoreDaoProvider,
      Provider<FavoritesDatabase> imageDbHelperProvider,
      Provider<Bitmap.CompressFormat> compressFormatProvider,
      Provider<ImageGenerator> imageGeneratorProvider,
      Provider<ScreenshotManager> screenshotManagerProvider,
      Provider<String[]> imageFormatsProvider) {
    // These asserts run only when assertions are enabled. Without them a null provider would be
    // stored here and would fail later, inside get.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert fileDaoProvider != null;
    this.fileDaoProvider = fileDaoProvider;
    assert imagesMediaStoreDaoProvider != null;
    this.imagesMediaStoreDaoProvider = imagesMediaStoreDaoProvider;
    assert imageDbHelperProvider != null;
    this.imageDbHelperProvider = imageDbHelperProvider;
    assert compressFormatProvider != null;
    this.compressFormatProvider = compressFormatProvider;
    assert imageGeneratorProvider != null;
    this.imageGeneratorProvider = imageGeneratorProvider;
    assert screenshotManagerProvider != null;
    this.screenshotManagerProvider = screenshotManagerProvider;
    assert imageFormatsProvider != null;
    this.imageFormatsProvider = imageFormatsProvider;
  }

  @Override
  public IDomainModel get() {
    // The providers are resolved in argument order on each call. If the module returns null, a
    // NullPointerException with this message is thrown.
    return Preconditions.checkNotNull(
        module.provideDomainModel(
            contextProvider.get(),
            fileDaoProvider.get(),
            imagesMediaStoreDaoProvider.get(),
            imageDbHelperProvider.get(),
            compressFormatProvider.get(),
            imageGeneratorProvider.get(),
            screenshotManagerProvider.get(),
            imageFormatsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IDomainModel> create(
      DomainModelModule module,
      Provider<Context> contextProvider,
      Provider<ImageFileStore> fileDaoProvider,
      Provider<MediaStoreImageQuery> imagesMediaStoreDaoProvider,
      Provider<FavoritesDatabase> imageDbHelperProvider,
      Provider<Bitmap.CompressFormat> compressFormatProvider,
      Provider<ImageGenerator> imageGeneratorProvider,
      Provider<ScreenshotManager> screenshotManagerProvider,
      Provider<String[]> imageFormatsProvider) {
    // The arguments are forwarded unchanged, so each one must keep the same position as in
    // provideDomainModel.
    return new DomainModelModule_DomainModelFactory(
        module,
        contextProvider,
        fileDaoProvider,
        imagesMediaStoreDaoProvider,
        imageDbHelperProvider,
        compressFormatProvider,
        imageGeneratorProvider,
        screenshotManagerProvider,
        imageFormatsProvider);
  }
}
