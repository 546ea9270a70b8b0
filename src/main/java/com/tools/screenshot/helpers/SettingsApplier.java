/*
 * Carries out what the user's capture settings ask for once a screenshot exists. apply posts a
 * runnable to the main looper. The runnable holds the applier weakly and calls moveImageIfNeeded,
 * which on a worker thread moves the image into the configured output directory when it lies
 * elsewhere. Back on the main thread, onImageReady vibrates and then either shows a saved-image
 * notification or plays a click, shows a toast and opens the image viewer, as the flags direct.
 * openScreen separately maps the open-after-capture setting onto one OpenScreenCallback method.
 */
package com.tools.screenshot.helpers;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.tools.screenshot.R;
import com.tools.screenshot.domainmodel.IDomainModel;
import com.tools.screenshot.domainmodel.Image;
import com.tools.screenshot.notifications.NotificationManager;
import com.tools.screenshot.screenshot.screenshoter.Screenshoter;
import com.tools.screenshot.settings.ImageGenerator;
import com.tools.screenshot.settings.ui.preferences.OpenScreenSetting;
import com.tools.screenshot.triggers.ButtonsComboTrigger;
import com.tools.screenshot.utils.ObjectUtils;
import com.tools.screenshot.utils.SoundUtils;
import com.tools.screenshot.utils.VibrationUtils;
import com.tools.screenshot.viewer.ui.activities.ImageSliderActivityIntentBuilder;

import java.io.File;
import java.lang.ref.WeakReference;

import timber.log.Timber;

public class SettingsApplier {
    private final Handler handler;
    private final boolean vibrate;
    private final boolean displayMessage;
    private final boolean playSound;
    private final Context context;
    private final IDomainModel domainModel;
    private final File outputDir;
    private final ImageGenerator imageGenerator;
    private final int openAfterCapture;
    private final NotificationManager notificationManager;

    SettingsApplier(@NonNull Context context,
                    boolean vibrate,
                    boolean playSound,
                    boolean displayMessage,
                    @NonNull IDomainModel domainModel,
                    @NonNull File outputDir,
                    @NonNull ImageGenerator imageGenerator,
                    int openAfterCapture,
                    NotificationManager notificationManager) {
        // Bound to the main looper, so the posted work, including the AsyncTask launch, runs on
        // the main thread whatever thread apply is called from.
        this.handler = new Handler(Looper.getMainLooper());
        // The application context is kept so a long-lived applier doesn't hold an activity. This
        // is also why openImageSlider must add FLAG_ACTIVITY_NEW_TASK.
        this.context = context.getApplicationContext();
        this.vibrate = vibrate;
        this.playSound = playSound;
        this.displayMessage = displayMessage;
        this.domainModel = domainModel;
        this.outputDir = outputDir;
        this.imageGenerator = imageGenerator;
        this.openAfterCapture = openAfterCapture;
        this.notificationManager = notificationManager;
    }

    public void openScreen(@NonNull OpenScreenCallback callback) {
        // A value that matches none of the five cases does nothing, and the callback is not
        // called.
        switch (openAfterCapture) {
            case OpenScreenSetting.OPEN_CROP:
                callback.crop();
                break;
            case OpenScreenSetting.OPEN_DRAW:
                callback.draw();
                break;
            case OpenScreenSetting.OPEN_FILTERS:
                callback.applyFilters();
                break;
            case OpenScreenSetting.OPEN_WITH:
                callback.openWith();
                break;
            case OpenScreenSetting.SAVE_SILENTLY:
                callback.saveSilently();
                break;
        }
    }

    /**
     * Each screenshot is posted with its own runnable, so one applied before the previous post
     * runs is handled too.
     */
    public void apply(Screenshoter.Screenshot screenshot) {
        // The runnable refers to this applier weakly, so a queued post doesn't keep it alive.
        ScreenshotApplyRunnable applyRunnable = new ScreenshotApplyRunnable(this);
        applyRunnable.setScreenshot(screenshot);
        handler.post(applyRunnable);
    }

    private void moveImageIfNeeded(final Screenshoter.Screenshot screenshot) {
        new AsyncTask<Void, Void, Image>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Image doInBackground(Void... voids) {
                return moveImage(voids);
            }

            protected Image moveImage(Void... params) {
                // This original image is returned when no move is needed or when domainModel.move
                // returns false.
                Image originalImage = screenshot.image;
                Image movedImage;
                if (shouldMoveImage(originalImage)) {
                    // The target Image comes from imageGenerator, and the move itself goes through
                    // domainModel.
                    movedImage = imageGenerator.generateImage();
                    if (domainModel.move(originalImage, movedImage))
                        return movedImage;
                }

                return originalImage;
            }

            @Override
            protected void onPostExecute(Image image) {
                // onPostExecute runs on the main thread, where the toast, sound and activity start
                // in onImageReady take place.
                onMoveFinished(image);
            }

            protected void onMoveFinished(Image image) {
                onImageReady(screenshot.trigger, image);
            }

            private boolean shouldMoveImage(Image image) {
                // A null image gives false, so it is passed on unchanged. An image whose parent
                // directory equals outputDir stays where it is; one whose parent differs is moved.
                boolean shouldMove = image != null && !outputDir.equals(image.getParentFile());
                Timber.d("should move image=%s? %b", ObjectUtils.getString(image), shouldMove);
                return shouldMove;
            }
        }.execute();
    }

    private void onImageReady(String trigger, Image image) {
        // The 100 ms vibration happens whether or not save-silently is chosen.
        if (vibrate)
            VibrationUtils.vibrate(context, 100);

        // In save-silently mode the sound, toast and viewer are replaced by a notification.
        if (openAfterCapture == OpenScreenSetting.SAVE_SILENTLY) {
            notificationManager.showImageSavedNotification(image.getAbsolutePath());
        } else {
            playSaveSound(trigger);

            if (displayMessage)
                Toast.makeText(context, R.string.screenshot_saved, Toast.LENGTH_SHORT).show();

            openImageSlider(image);
        }
    }

    private void playSaveSound(String trigger) {
        // don't play the common click sound when triggered by buttons combo
        if (!ButtonsComboTrigger.NAME.equals(trigger) && playSound)
            SoundUtils.playSound(context, R.raw.click);
    }

    private void openImageSlider(Image image) {
        Intent imageViewIntent = new ImageSliderActivityIntentBuilder()
                .path(image.getAbsolutePath())
                .applyAfterCaptureSetting(true)
                .build(context);
        // NEW_TASK is required to start an activity from an application context. Paired with
        // CLEAR_TASK, it clears the target task first, so the viewer opens alone rather than above
        // earlier screens.
        imageViewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(imageViewIntent);
    }

    private static class ScreenshotApplyRunnable implements Runnable {
        /**
         * Set through setScreenshot after construction and read in run on the main thread.
         */
        private Screenshoter.Screenshot screenshot;
        private final WeakReference<SettingsApplier> applierRef;

        ScreenshotApplyRunnable(@NonNull SettingsApplier applier) {
            this.applierRef = new WeakReference<>(applier);
        }

        public void setScreenshot(Screenshoter.Screenshot screenshot) {
            this.screenshot = screenshot;
        }

        @Override
        public void run() {
            // If the applier has been garbage collected, the screenshot is dropped after logging,
            // with no move, feedback or viewer.
            if (applierRef.get() != null) {
                applierRef.get().moveImageIfNeeded(screenshot);
            } else {
                Timber.d("settings applier got GC'ed");
            }
        }
    }

    /**
     * Each method matches one OpenScreenSetting value handled in openScreen.
     */
    public interface OpenScreenCallback {
        void crop();
        void draw();
        void applyFilters();
        void openWith();
        void saveSilently();
    }
}
