package com.tools.screenshot.views;

import android.support.annotation.NonNull;

import com.google.android.gms.ads.AdView;
import com.tools.screenshot.domainmodel.Image;

/**
 * Combines loading, renaming and favourite callbacks; showLoading and hideLoading arrive through
 * LoadImagesView and RenameFileView.
 */
public interface ImageSliderActivityView extends LoadImagesView, RenameFileView, ToggleFavoriteStatusView {

    /**
     * Notifies the view that the ad has loaded
     */
    void onAdLoaded(@NonNull AdView adView);

    /**
     * Requests the view to add the image as a new image
     */
    void addNewImage(@NonNull Image image);

    /**
     * Requests the view to remove the image
     */
    void remove(@NonNull Image image);

}
