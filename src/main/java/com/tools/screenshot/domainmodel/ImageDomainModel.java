/*
 * Implements the image domain model on top of four collaborators: the file store for writing,
 * deleting and moving files, the favorites database for favorite flags, the MediaStore query for
 * resolving uris and finding recent images, and the screenshot manager. After a save, move or
 * delete, the affected paths go to scan, which passes them to the screenshot manager's ignore and
 * then asks the Android media scanner to index them. Folder listings are filtered by extension,
 * given favorite flags, and sorted newest first. Most failures are logged and returned as null,
 * false or empty results.
 */
package com.tools.screenshot.domainmodel;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;
import android.webkit.URLUtil;

import com.tools.screenshot.screenshot.manager.ScreenshotManager;
import com.tools.screenshot.settings.ImageGenerator;
import com.tools.screenshot.utils.StringUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

import timber.log.Timber;

class ImageDomainModel implements IDomainModel {
    private final Context appContext;
    private final MediaStoreImageQuery mediaStoreQuery;
    private final FavoritesDatabase favoritesDatabase;
    private final ImageFileStore imageFileStore;
    private final Bitmap.CompressFormat compressFormat;
    private final ImageGenerator imageGenerator;
    private final ScreenshotManager screenshotManager;
    /**
     * Suffixes matched case-insensitively against each file's full path when listing a folder.
     */
    private final String[] imageExtensions;

    ImageDomainModel(
            @NonNull Context context,
            @NonNull ImageFileStore imageFileStore,
            @NonNull MediaStoreImageQuery query,
            @NonNull FavoritesDatabase favoritesDatabase,
            @NonNull Bitmap.CompressFormat compressFormat,
            @NonNull ImageGenerator imageGenerator,
            @NonNull ScreenshotManager screenshotManager,
            @NonNull String[] imageExtensions) {
        // The application context is kept rather than the one passed in, so no shorter-lived
        // context such as an Activity is retained for media scanning.
        this.appContext = context.getApplicationContext();
        this.mediaStoreQuery = query;
        this.favoritesDatabase = favoritesDatabase;
        this.imageFileStore = imageFileStore;
        this.compressFormat = compressFormat;
        this.imageGenerator = imageGenerator;
        this.screenshotManager = screenshotManager;
        this.imageExtensions = imageExtensions;
    }

    @NonNull
    @Override
    public LinkedList<Image> getImages(@NonNull String folderPath) {
        final LinkedList<Image> images = new LinkedList<>();

        if(!StringUtils.isEmpty(folderPath)) {
            final File[] imageFiles =
                    new File(folderPath).listFiles(new FileFilter() {
                        @Override
                        public boolean accept(File file) {
                            // Example: with the extension ".png", "/sdcard/Shot.PNG" lowercases to
                            // "/sdcard/shot.png" and is accepted.
                            final String imagePath = file.getAbsolutePath().toLowerCase(Locale.ENGLISH);
                            boolean validFile = false;
                            for(String ext : imageExtensions) {
                                if(imagePath.endsWith(ext.toLowerCase())) {
                                    validFile  = true;
                                    break;
                                }
                            }
                            return validFile;
                        }
                    });

            if (imageFiles != null && imageFiles.length > 0) {

                for (File f : imageFiles) {
                    images.add(new Image(f));
                }
                // Flags are applied before sorting; a failed lookup leaves that image marked not
                // favorite.
                this.favoritesDatabase.applyFavoriteStatus(images);

                // Orders by last-modified time, most recent first.
                Collections.sort(images, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            }
        }
        return images;
    }

    @NonNull
    @Override
    public LinkedList<Image> getFavorites() {
        LinkedList<Image> favorites;
        try {
            // loadFavorites already handles its own errors; this catch covers anything that still
            // escapes.
            favorites = this.favoritesDatabase.loadFavorites();
        } catch (Exception ex) {
            Timber.e(ex, "getFavorites failed");
            favorites = new LinkedList<>();
        }
        return favorites;
    }

    @Override
    public boolean toggleFavoriteStatus(String filePath) {
        boolean success = false;
        try {
            // Returns false only when the toggle fails, whichever way the path was toggled.
            success = this.favoritesDatabase.toggleFavorite(filePath);
        } catch (Exception ex) {
            Timber.e(ex, "toggleFavoriteStatus failed for path=%s", filePath);
        }
        return success;
    }

    @Nullable
    @Override
    public Image getImage(@NonNull Uri uri) {
        Image image = null;
       if(URLUtil.isFileUrl(uri.toString())) {
           image = new Image(uri.getPath());
       } else if(URLUtil.isContentUrl(uri.toString())) {
            try {
                image = this.mediaStoreQuery.getImageForUri(uri);
            } catch(Exception ex) {
                Timber.e(ex, "failed to get path from uri=%s", uri);
            }
        }
        return image;
    }

    @Override
    public int delete(Image screenshot) {
        LinkedList<Image> screenshots = new LinkedList<>();
        screenshots.add(screenshot);

        List<Image> deleted = new ArrayList<>();
        delete(screenshots,
                deleted,
                new ArrayList<Image>()
        );

        // 1 when the file was deleted, otherwise 0.
        return deleted.size();
    }

    @Override
    public void delete(@NonNull @Size(min = 1) Collection<Image> images, @Nullable Collection<Image> deleted, @Nullable Collection<Image> failed) {
        try {
            this.favoritesDatabase.deleteImages(images, null, null);
            this.imageFileStore.deleteFiles(images, deleted, failed);
        } catch(Exception ex) {
            Timber.e(ex, "failed to delete images");
        }

        // When nothing is reported deleted, which includes a null deleted collection, all
        // requested images are rescanned; otherwise only those that were deleted.
        if (deleted == null || deleted.isEmpty()) {
            scanImages(images);
        } else {
            scanImages(deleted);
        }
    }

    @Nullable
    @Override
    public Image findLatestImage(long fromTimeInMillis) {
        Image image = null;
        // MediaStore stores DATE_ADDED in seconds, so milliseconds are truncated: for example,
        // 1,500,999 ms becomes 1500 s.
        String latestImagePath = this.mediaStoreQuery.findLatestImagePath(TimeUnit.MILLISECONDS.toSeconds(fromTimeInMillis));
        if(!StringUtils.isEmpty(latestImagePath)) {
            image = new Image(latestImagePath);
        }
        Timber.d("fromTime=%s image=%s", new Date(fromTimeInMillis), image);
        return image;
    }

    @Nullable
    @Override
    public Image save(@NonNull Bitmap bitmap, @NonNull Bitmap.CompressFormat compressFormat, @NonNull File targetFile) {

        // Returns null when writing fails, and only a file that saved successfully is scanned.
        // Only IOException is caught here; other exceptions reach the caller.
        Image screenshot;
        try {
            this.imageFileStore.saveBitmap(bitmap, compressFormat, targetFile);
            screenshot = new Image(targetFile);
        } catch(IOException ex) {
            Timber.e(ex, "failed to save bitmap to file=%s", targetFile);
            screenshot = null;
        }
        if(screenshot != null) {
            scanPaths(screenshot.getAbsolutePath());
        }
        return screenshot;
    }

    @Nullable
    @Override
    public Image save(@NonNull Bitmap bitmap, @NonNull String folderPath) {
        // The folder is the caller's; the file name and this model's default compression format
        // come from the model.
        final File targetFile = new File(folderPath, this.imageGenerator.generateName());
        return save(bitmap, this.compressFormat, targetFile);
    }

    @Nullable
    @Override
    public Image save(@NonNull Bitmap bitmap) {
        // The generator supplies the whole target file.
        return save(bitmap, this.compressFormat, this.imageGenerator.generateImage());
    }

    @Override
    public boolean move(@NonNull File fromFile, @NonNull File toFile) {
        boolean success = false;
        try {
            this.imageFileStore.moveFile(fromFile, toFile);
            success = true;
        } catch(IllegalArgumentException ex) {
            Timber.d(ex, String.format(Locale.ENGLISH,
                    "move operation failed: fromFile=%s exists=%b toFile=%s exists=%b",
                    fromFile, fromFile.exists(),
                    toFile, toFile.exists()));
            success = false;
        } catch(Exception ex) {
            Timber.e(ex, "move operation failed: from file=%s to file=%s",
                    fromFile, toFile);
            success = false;
        }

        if(success) {
            scanPaths(fromFile.getAbsolutePath(),
                    toFile.getAbsolutePath());
        }
        return success;
    }

    @Override
    public void scan(@NonNull String[] filePaths, @Nullable MediaScannerConnection.OnScanCompletedListener onScanCompletedListener) {
        this.screenshotManager.ignore(filePaths);
        // A null mime type array lets the scanner infer each file's type; the listener may be
        // null.
        MediaScannerConnection.scanFile(this.appContext, filePaths, null,
                onScanCompletedListener
        );
    }

    private void scanImages(Collection<Image> images) {
        // Paths are copied in the collection's iteration order.
        final String[] filePaths = new String[images.size()];
        int i = 0;
        for(Image image : images) {
            filePaths[i] = image.getAbsolutePath();
            i++;
        }
        scanPaths(filePaths);
    }

    private void scanPaths(@NonNull String...filePaths) {
        scan(filePaths, null);
    }
}
