package com.tools.screenshot.views;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;

import com.tools.screenshot.domainmodel.Image;

import java.util.List;

/**
 * showImages needs at least one image, so an empty result goes to showNoImagesView instead;
 * path and saveDir may be null.
 */
public interface LoadImagesView extends LoadingView {

    /**
     * Requests the view to display a list of images
     *
     * @param path   the folder the images were loaded from, or null for the favourites
     * @param images the images to display
     */
    void showImages(@Nullable String path,
                    @NonNull @Size(min = 1) List<Image> images);

    /**
     * Requests the view to display no images found view
     *
     * @param saveDir the directory path used to save images
     */
    void showNoImagesView(@Nullable String saveDir);
}
