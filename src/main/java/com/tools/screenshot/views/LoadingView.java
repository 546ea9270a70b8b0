package com.tools.screenshot.views;

/**
 * Package-private; the public view interfaces here extend it to get the progress methods.
 */
interface LoadingView {

    /**
     * Displays a progress bar to the user
     */
    void showLoading();

    /**
     * Hides a progress bar
     */
    void hideLoading();

}
