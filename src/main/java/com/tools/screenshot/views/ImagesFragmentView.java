package com.tools.screenshot.views;

import android.support.annotation.NonNull;
import android.support.annotation.Size;

import com.google.android.gms.ads.AdView;
import com.tools.screenshot.domainmodel.Image;

import java.util.Collection;

/**
 * Callers must pass at least one image to remove; an empty collection breaks the Size contract.
 */
public interface ImagesFragmentView extends LoadImagesView {

    /**
     * Requests the view to display the provided ad
     */
    void display(@NonNull AdView adView);

    /**
     * Deletes a group of images
     *
     * @param images images to delete
     */
    void remove(@NonNull @Size(min = 1) Collection<Image> images);

    /**
     * Requests the view to finish the current ActionMode
     */
    void finishActionMode();

}
