package com.tools.screenshot.screenshot.screenshoter;

import android.support.annotation.NonNull;

import com.tools.screenshot.domainmodel.Image;
import com.tools.screenshot.settings.ImageGenerator;

import java.io.File;

import timber.log.Timber;

/**
 * Keeps the trigger of the current capture so that the listener receives it alongside the image.
 */
abstract class BaseScreenshoter implements Screenshoter {
    private final ImageGenerator imageGenerator;
    String trigger;

    private Screenshoter.ScreenshotListener listener;

    BaseScreenshoter(@NonNull ImageGenerator imageGenerator) {
        this.imageGenerator = imageGenerator;
    }

    @Override
    public void setListener(@NonNull final Screenshoter.ScreenshotListener listener) {
        this.listener = listener;
    }

    @Override
    public void takeScreenshot(String trigger) {
        // Stored before capturing so onScreenshotTaken can pair the result with this trigger; a
        // second call before completion overwrites it.
        this.trigger = trigger;
        final Image saveLocation = imageGenerator.generateImage();
        try {
            // take the screenshot
            takeScreenshot(saveLocation);
        } catch (final Exception e) {
            Timber.e(e, "Failed to take screenshot for save location=%s", saveLocation);
            // Any failure still notifies the listener with a null image, so callers always get a
            // callback.
            onScreenshotTaken(null);
        }
    }

    /**
     * Should be called by subclasses when the screenshot is taken (successful or not)
     *
     * @param screenshot image that was saved
     */
    protected void onScreenshotTaken(Image screenshot) {
        // Throws if setListener was never called.
        this.listener.onScreenshotTaken(new Screenshot(screenshot, trigger));
    }

    /**
     * Actual implementations of the screenshots should call {@link #onScreenshotTaken(Image)} when done take screenshot
     * so the listener gets notified
     *
     * @param saveLocation file the image is saved to
     */
    protected abstract void takeScreenshot(File saveLocation);
}
