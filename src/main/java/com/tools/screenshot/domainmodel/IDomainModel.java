/*
 * Declares the image operations: saving a bitmap, listing a folder or the favorites, media
 * scanning, deleting, toggling a favorite, finding the latest image by timestamp, moving a file
 * and resolving a Uri. The annotations state which results may be null and which arguments must
 * not be.
 */
package com.tools.screenshot.domainmodel;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;

import java.io.File;
import java.util.Collection;
import java.util.LinkedList;

public interface IDomainModel {
    /**
     * Saves the image
     * @param bmp Bitmap to save
     * @return the file that was saved or null if the save failed
     */
    @Nullable
    Image save(@NonNull Bitmap bmp);

    @Nullable
    Image save(@NonNull Bitmap bmp, @NonNull String folderPath);

    @Nullable
    Image save(@NonNull Bitmap bmp, @NonNull Bitmap.CompressFormat format, @NonNull File file);

    @NonNull
    LinkedList<Image> getImages(@NonNull String folderPath);

    @NonNull
    LinkedList<Image> getFavorites();

    void scan(@NonNull String[] files, @Nullable MediaScannerConnection.OnScanCompletedListener callback);

    void delete(
            @NonNull @Size(min = 1) Collection<Image> images,
            @Nullable Collection<Image> deleted,
            @Nullable Collection<Image> failed);

    int delete(Image image);

    boolean toggleFavoriteStatus(String absoluteFilepath);

    @Nullable
    Image findLatestImage(long timestamp);

    boolean move(@NonNull File oldFile, @NonNull File newFile);

    @Nullable
    Image getImage(@NonNull Uri uri);
}
