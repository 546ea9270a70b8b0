package com.tools.screenshot.views;

import android.support.annotation.NonNull;

import java.io.File;

/**
 * A failed rename is reported through the success flag rather than by throwing.
 */
public interface RenameFileView extends LoadingView {

    /**
     * Notifies the view that the file has been renamed
     *
     * @param old     the old file
     * @param current the current file
     * @param success if the renaming was successful
     */
    void onFileRenamed(@NonNull File old,
                       @NonNull File current,
                       boolean success);
}
