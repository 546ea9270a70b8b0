/*
 * Turns frames from an ImageReader into a single saved screenshot and reports the result through
 * ImageSaveListener. Each onImageAvailable call acquires the newest frame and counts the attempt.
 * Frames after the first are copied into a padded Bitmap, cropped to the screen size and saved
 * through the domain model. The imageSaved flag and acquiredImageCount are shared state: a
 * successful save stops further work, and five attempts without one end in a null report.
 */
package com.tools.screenshot.screenshot.screenshoter;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tools.screenshot.analytics.Analytics;
import com.tools.screenshot.domainmodel.IDomainModel;
import com.tools.screenshot.notifications.NotificationManager;

import java.io.File;
import java.nio.ByteBuffer;

import timber.log.Timber;

@TargetApi(Build.VERSION_CODES.KITKAT)
class ImageSaver implements ImageReader.OnImageAvailableListener {

    private final NotificationManager notificationManager;
    private final Analytics analytics;
    private final Point screenSize;
    private final ImageSaveListener listener;
    private final IDomainModel domainModel;
    /**
     * Counts acquire attempts, including ones that failed or returned no image, and is never
     * reset, so an instance serves one capture only.
     */
    private int acquiredImageCount = 0;
    //mainly used to prevent screenshot from taking multiple saved images
    private boolean imageSaved = false;

    ImageSaver(@NonNull final IDomainModel domainModel, @NonNull final Point screenSize,
               @NonNull final ImageSaveListener listener, @NonNull final NotificationManager notificationManager,
               @NonNull final Analytics analytics) {
        this.domainModel = domainModel;
        this.screenSize = screenSize;
        this.listener = listener;
        this.notificationManager = notificationManager;
        this.analytics = analytics;
    }

    @Override
    public void onImageAvailable(final ImageReader imageReader) {
        if (imageSaved) {
            Timber.d("already saved an image");
            return;
        }

        // give up once five images have been acquired without saving one
        if (acquiredImageCount == 5) {
            // failed to save the image, notify the listener
            this.listener.onImageSaved(null);
            return;
        }
        // acquireImage increments the counter, so from here on it includes this attempt: it is 1
        // on the first call, which is skipped, and 2 on the second call, the first one saved.
        final Image image = acquireImage(imageReader);
        try {
            // the first acquired image is skipped
            if (acquiredImageCount > 1) {
                saveImage(image);
            }
        } catch (final Exception e) {
            Timber.e(e, "failed to save image");
        } finally {
            // The frame is closed whether or not saving worked, which hands its buffer back to the
            // reader; acquireImage may have returned null.
            if (image != null) {
                image.close();
            }
        }

        // failed to save the image after five acquired images
        // is the external storage mounted?
        if (!imageSaved && acquiredImageCount == 5) {
            // Unmounted external storage adds a notification and an analytics reason, and in
            // either case the listener receives null.
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                notificationManager.notifyExternalStorareIsNotWritable();
                analytics.logImageNotSaved("unmounted_external_storage");
            }
            this.listener.onImageSaved(null);
        }
    }

    private void saveImage(@Nullable final Image image) {
        if (image == null) {
            return;
        }

        final Bitmap bitmap = getBitmap(image);
        if (bitmap == null) {
            return;
        }
        final com.tools.screenshot.domainmodel.Image savedImage = domainModel.save(bitmap);
        bitmap.recycle();
        // Only a non-null result from the domain model counts as saved, and that image goes to the
        // listener as its File.
        imageSaved = savedImage != null;
        if (imageSaved) {
            listener.onImageSaved(savedImage);
        }
    }

    /**
     * Turns any failure in imageToBitmap into null, which saveImage treats as a frame to skip so
     * the next one gets a try.
     */
    @Nullable
    private Bitmap getBitmap(final Image image) {
        Bitmap bitmap = null;
        try {
            bitmap = imageToBitmap(image);
        } catch (final Exception e) {
            Timber.e(e, "failed to get bitmap from captured image");
        }
        return bitmap;
    }

    /**
     * Buffer rows can be longer than width times pixelStride, so the bitmap is widened by the
     * padding in pixels for copyPixelsFromBuffer to line up. For example, width 1080, pixelStride
     * 4 and rowStride 4352 give rowPadding 4352 − 4320 = 32 bytes. That makes a bitmap 1080 + 32/4
     * = 1088 wide, which is then cropped back to 1080.
     */
    @Nullable
    private Bitmap imageToBitmap(final Image image) {
        final Image.Plane[] planes = image.getPlanes();
        if (planes == null) {
            throw new RuntimeException(String.format("image=%s, does not have planes", image.toString()));
        }

        final ByteBuffer buffer = planes[0].getBuffer();
        if (buffer == null) {
            throw new RuntimeException(String.format("image=%s, planes[0], buffer is null", image.toString()));
        }

        final int pixelStride = planes[0].getPixelStride();
        final int rowStride = planes[0].getRowStride();
        final int rowPadding = rowStride - pixelStride * screenSize.x;
        Bitmap bitmap = createScreenBitmap(rowPadding, pixelStride, screenSize);
        bitmap.copyPixelsFromBuffer(buffer);
        buffer.clear();

        Bitmap croppedBitmap;
        try {
            croppedBitmap = Bitmap.createBitmap(bitmap, 0, 0, screenSize.x, screenSize.y);
        } catch (final OutOfMemoryError e) {
            Timber.e(e, "Out of memory when cropping bitmap of screen size");
            croppedBitmap = bitmap;
        }
        // If cropping ran out of memory, the padded bitmap itself is returned with its padding
        // columns, so it must not be recycled in that case.
        if (croppedBitmap != bitmap) {
            bitmap.recycle();
        }
        return croppedBitmap;
    }

    /**
     * Returns null when no frame is available or the reader throws. The finally block counts the
     * attempt either way, so failures still move toward the limit of five.
     */
    @Nullable
    private Image acquireImage(final ImageReader imageReader) {
        try {
            Image image = null;
            try {
                image = imageReader.acquireLatestImage();
            } catch (final UnsupportedOperationException e) {
                Timber.d(e, "Failed to acquire latest image from image reader");
            } catch (final RuntimeException e) {
                Timber.d(e, "Image reader context is not initialized");
            } catch (final Exception e) {
                Timber.e(e, "Failed to acquire latest image from image reader");
            }
            return image;
        } finally {
            acquiredImageCount++;
        }
    }

    /**
     * Creates a bitmap of the screen size widened by the row padding, falling back to a smaller config when
     * memory runs out.
     */
    private Bitmap createScreenBitmap(final int rowPadding, final int pixelStride, final Point screenSize) {
        Bitmap bitmap = createBitmap(rowPadding, pixelStride, Bitmap.Config.ARGB_8888, screenSize);
        if (bitmap == null) {
            // try with config that takes less memory, better than nothing
            bitmap = createBitmap(rowPadding, pixelStride, Bitmap.Config.RGB_565, screenSize);
            if (bitmap == null) {
                // getBitmap catches this, so a frame with no memory for either config is skipped.
                throw new IllegalStateException("could not create bitmap");
            }
        }
        return bitmap;
    }

    /**
     * Returns null instead of letting OutOfMemoryError propagate, so the caller can retry with a
     * smaller config.
     */
    private Bitmap createBitmap(final int rowPadding, final int pixelStride, final Bitmap.Config config, final Point screenSize) {
        Bitmap bitmap;
        try {
            bitmap = Bitmap.createBitmap(
                    screenSize.x + rowPadding / pixelStride, screenSize.y, config);
        } catch (final OutOfMemoryError e) {
            Timber.e("got out of memory error for config=%s", config);
            bitmap = null;
        }
        return bitmap;
    }

    interface ImageSaveListener {
        void onImageSaved(@Nullable final File imagePath);
    }

}
