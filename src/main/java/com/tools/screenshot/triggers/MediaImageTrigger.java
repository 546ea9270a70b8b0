/*
 * Watches the MediaStore external images table and reports each new image found in a fixed set of
 * directories through an ImageListener. start creates a background HandlerThread and registers an
 * ImageObserver whose onChange runs on it. stop unregisters the observer and quits the thread. The
 * trigger and the observer share one foundPaths set, locked by synchronizing on it. A path placed
 * there by addFoundPaths or by the observer is not reported again. matchesNewImage applies the
 * same directory and already-seen rules without recording the path.
 */
package com.tools.screenshot.triggers;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.internal.util.Predicate;
import com.tools.screenshot.domainmodel.IDomainModel;
import com.tools.screenshot.domainmodel.Image;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import timber.log.Timber;

class MediaImageTrigger implements Predicate<String> {
    private final Context context;
    /**
     * Exact directory strings. In matchesNewImage a path matches only if the text before its last
     * separator equals an entry exactly, so a trailing separator or a subdirectory does not match.
     */
    private final Set<String> watchedDirs;
    /**
     * Absolute paths already seen. The observer holds the same set, and after construction it is
     * read or changed only inside synchronized (foundPaths) blocks.
     */
    private final Set<String> foundPaths;
    private final IDomainModel domainModel;
    @Nullable
    private ImageObserver imageObserver;
    @Nullable
    private HandlerThread handlerThread;
    @Nullable
    private Handler handler;
    @Nullable
    private ImageListener listener;

    MediaImageTrigger(@NonNull Context context, @NonNull String[] watchedDirs, @NonNull IDomainModel domainModel) {
        this.watchedDirs = new HashSet<>();
        this.foundPaths = new HashSet<>();
        this.context = context.getApplicationContext();
        this.watchedDirs.addAll(Arrays.asList(watchedDirs));
        this.domainModel = domainModel;
    }

    public void start() {
        handlerThread = new HandlerThread("image_handler");
        handlerThread.start();
        // The observer is built on this handler, so its onChange and the domain-model lookup run
        // on the image_handler thread, not on the caller's thread.
        handler = new Handler(handlerThread.getLooper());
        // The listener field is read each time an image arrives, so setListener may be called
        // before or after start. While the field is null, found images are dropped.
        imageObserver = new ImageObserver(handler, domainModel, watchedDirs, foundPaths, new ImageListener() {
            @Override
            public void onImageFound(@NonNull Image image) {
                if (listener != null) {
                    listener.onImageFound(image);
                }
            }
        });

        if (context != null) {
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver != null) {
                // notifyForDescendants is true, so changes under child URIs of the images table
                // also call onChange.
                contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, imageObserver);
            } else {
                Timber.e("contentResolver is null");
            }
        } else {
            Timber.e("context is null");
        }
    }

    public void stop() {
        if (imageObserver != null) {
            // The observer is unregistered before the thread quits, so no further changes are
            // posted to the handler that is being shut down.
            context.getContentResolver().unregisterContentObserver(imageObserver);
            imageObserver = null;
        }
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
        if (handler != null) {
            handler = null;
        }
    }

    @Override
    public boolean apply(String path) {
        return matchesNewImage(path);
    }

    public boolean matchesNewImage(String path) {
        // path must contain a separator, or lastIndexOf returns -1 and substring throws. For
        // /sdcard/Pictures/a.png, dir is /sdcard/Pictures.
        final String dir = path.substring(0, path.lastIndexOf(File.separatorChar));
        boolean newImage;
        // Only tests membership and does not add path to foundPaths, so repeated calls keep
        // returning true until the path is recorded.
        if (watchedDirs.contains(dir)) {
            synchronized (foundPaths) {
                newImage = !foundPaths.contains(path);
            }
        } else {
            newImage = false;
        }
        // Formatting the set iterates it, so the lock is taken again while the observer thread may
        // be changing it.
        synchronized (foundPaths) {
            Timber.d("path=%s dirs=%s alreadyFound=%s found=%b", path, watchedDirs, foundPaths, newImage);
        }
        return newImage;
    }

    /**
     * Recorded paths are rejected by both matchesNewImage and the observer. Duplicates collapse in
     * the set.
     */
    public void addFoundPaths(@NonNull String[] foundPaths) {
        synchronized (this.foundPaths) {
            this.foundPaths.addAll(Arrays.asList(foundPaths));
        }
    }

    void setListener(@NonNull ImageListener listener) {
        this.listener = listener;
    }

    interface ImageListener {
        void onImageFound(@NonNull Image image);
    }

    private static class ImageObserver extends ContentObserver implements Predicate<Image> {
        private final Set<String> watchedDirs;
        private final Set<String> foundPaths;
        private final IDomainModel domainModel;
        private final ImageListener listener;
        /**
         * Bound passed to findLatestImage. It starts at construction time and moves to the
         * lastModified of each newly matched image.
         */
        private long lastTimestamp = System.currentTimeMillis();

        ImageObserver(@NonNull Handler handler, @NonNull IDomainModel domainModel, @NonNull Set<String> watchedDirs, @NonNull Set<String> foundPaths, @NonNull ImageListener listener) {
            super(handler);
            this.domainModel = domainModel;
            this.watchedDirs = watchedDirs;
            this.foundPaths = foundPaths;
            this.listener = listener;
        }


        @Override
        public boolean apply(@NonNull Image image) {
            return matches(image);
        }

        public boolean matches(@NonNull Image image) {
            if (watchedDirs.contains(image.getParent())) {
                // The check and the add happen under one lock, so a path recorded at the same time
                // through addFoundPaths is not reported twice.
                synchronized (foundPaths) {
                    final String path = image.getAbsolutePath();
                    boolean newImage = !foundPaths.contains(path);
                    if (newImage) {
                        foundPaths.add(path);
                        lastTimestamp = image.lastModified();
                    }
                    return newImage;
                }
            }
            return false;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            final Image image = domainModel.findLatestImage(lastTimestamp);
            // A null result, or an image that is unwatched or already seen, is only logged.
            // lastTimestamp then stays unchanged for the next lookup.
            if (image != null && matches(image)) {
                listener.onImageFound(image);
            }
            Timber.d("image=%s", image);
        }
    }
}
