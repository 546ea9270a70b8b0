package com.tools.screenshot.views;

import android.support.annotation.NonNull;

import com.tools.screenshot.domainmodel.Image;

/**
 * Does not extend LoadingView, so it has no progress callbacks of its own.
 */
public interface ToggleFavoriteStatusView {

    /**
     * Notifies the view that a status update has been completed
     */
    void onToggleFavoriteStatusCompleted(@NonNull Image image,
                                         boolean success);
}
