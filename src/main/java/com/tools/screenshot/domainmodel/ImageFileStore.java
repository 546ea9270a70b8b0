/*
 * Does the file-system side of image handling through Commons IO: deleting files with per-file
 * outcome reporting, writing a bitmap to a file, and moving a file. It keeps no state.
 */
package com.tools.screenshot.domainmodel;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collection;

import org.apache.commons.io.FileUtils;

import timber.log.Timber;

class ImageFileStore {

    ImageFileStore() {}

    void deleteFiles(@NonNull @Size(min = 1) Collection<Image> files,
                     @Nullable Collection<Image> deleted,
                     @Nullable Collection<Image> failed) {
        for(Image file : files) {
            // deleteQuietly returns false instead of throwing, so one undeletable file does not
            // stop the loop; with both collections given, each file lands in exactly one of them.
            if(FileUtils.deleteQuietly(file)) {
                if(deleted != null) {
                    deleted.add(file);
                }
            } else {
                Timber.e("failed to delete file=%s", file);
                if(failed != null) {
                    failed.add(file);
                }
            }
        }
    }

    void saveBitmap(@NonNull Bitmap bitmap,
                    @NonNull Bitmap.CompressFormat format,
                    @NonNull File targetFile) throws IOException {

        // Missing parent folders are created first; otherwise opening the output stream would
        // throw.
        FileUtils.forceMkdirParent(targetFile);

        FileOutputStream fos = new FileOutputStream(targetFile);
        try {
            // Quality 100; lossless formats ignore it. A failed compress, e.g. on a full disk,
            // fails the save.
            if(!bitmap.compress(format, 100, fos)) {
                throw new IOException("failed to compress bitmap to file=" + targetFile);
            }
        } finally {
            try {
                // A close failure is logged rather than thrown, so it does not turn a successful
                // compress into a failed save.
                fos.close();
            } catch(IOException ex) {
                Timber.e(ex, "Failed to close output stream for file=%s", targetFile);
            }
        }
    }

    void moveFile(@NonNull File fromFile, @NonNull File toFile) throws IllegalArgumentException, IOException {
        // Exceptions from moveFile pass through; the domain model treats IllegalArgumentException
        // separately from other failures.
        FileUtils.moveFile(fromFile, toFile);
    }
}
