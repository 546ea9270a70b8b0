/*
 * Declares the Dagger bindings for the image file store, the MediaStore query, the favorites
 * database and the domain model. Each binding is marked @Singleton, and the component wraps it in
 * DoubleCheck. provideDomainModel builds an ImageDomainModel from those three objects plus the
 * compress format, image generator, screenshot manager and image formats supplied by other
 * modules.
 */
package com.tools.screenshot.domainmodel;

import android.content.Context;
import android.graphics.Bitmap;

import com.tools.screenshot.screenshot.manager.ScreenshotManager;
import com.tools.screenshot.settings.ImageGenerator;
import com.tools.screenshot.settings.annotations.ImageFormat;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class DomainModelModule {

    @Provides
    @Singleton
    ImageFileStore provideFileDao() {
        return new ImageFileStore();
    }

    @Provides
    @Singleton
    MediaStoreImageQuery provideImagesMediaStoreDao(Context context) {
        return new MediaStoreImageQuery(context);
    }

    @Provides
    @Singleton
    FavoritesDatabase provideImageDbHelper(Context context) {
        return new FavoritesDatabase(context);
    }

    @Provides
    @Singleton
    IDomainModel provideDomainModel(
            Context context,
            ImageFileStore fileDao,
            MediaStoreImageQuery imagesMediaStoreDao,
            FavoritesDatabase imageDbHelper,
            Bitmap.CompressFormat compressFormat,
            ImageGenerator imageGenerator,
            ScreenshotManager screenshotManager,
            @ImageFormat String[] imageFormats) {

        return new ImageDomainModel(
                context,
                fileDao,
                imagesMediaStoreDao,
                imageDbHelper,
                compressFormat,
                imageGenerator,
                screenshotManager,
                imageFormats
        );
    }
}
