package com.tools.screenshot.editing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.tools.screenshot.R;
import com.tools.screenshot.viewer.ui.activities.ImageSliderActivity;
import com.tools.screenshot.viewer.ui.activities.ImageSliderActivityIntentBuilder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The way into every editor: an image made by the test, the slider opened on its folder, and the
 * slider's menu item that starts the editor for a result.
 */
final class Editors {

    private Editors() {
    }

    /** A white PNG of the given size. */
    static File image(File folder, String name, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A new bitmap starts transparent; white gives drawings a known background to compare
        // against.
        bitmap.eraseColor(Color.WHITE);
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static int[] size(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is decoded and no pixels are allocated. outWidth and outHeight stay -1
        // if the file cannot be decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return new int[]{options.outWidth, options.outHeight};
    }

    /** The slider on the image's folder; background tasks run at once and report on the main looper. */
    static ImageSliderActivity openSlider(File image) {
        // AsyncTasks run on the calling thread, but their results are still posted to the main
        // looper, hence the idle() below.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Granted before the slider starts reading the folder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new ImageSliderActivityIntentBuilder().path(image.getAbsolutePath())
                .build(RuntimeEnvironment.getApplication());
        ImageSliderActivity slider = Robolectric.buildActivity(ImageSliderActivity.class, intent).setup().get();
        idle();
        return slider;
    }

    /** Picks the slider's menu item and returns the editor intent it started with the request code. */
    static Intent pick(ImageSliderActivity slider, int menuItem, int requestCode) {
        shadowOf(slider).clickMenuItem(menuItem);
        // null when the item started nothing for a result, and the next line then throws.
        ShadowActivity.IntentForResult started = shadowOf(slider).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return started.intent;
    }

    /** Hands the editor's result to the slider as the framework does when the editor finishes. */
    static void returnResult(ImageSliderActivity slider, Intent started, Activity editor) {
        shadowOf(slider).receiveResult(started, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    static int pages(ImageSliderActivity slider) {
        return ((ViewPager) slider.findViewById(R.id.view_pager)).getAdapter().getCount();
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same; meta state 0 means no modifier keys.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Recycled after dispatch, so views must not keep the event.
        event.recycle();
        idle();
    }

    /** Taps the seek bar at its end, as a user drags the thumb there. */
    static void slideToMax(SeekBar seekBar) {
        // width - 1 is the last pixel inside the bar, past the right padding, so progress goes to
        // its maximum.
        touch(seekBar, MotionEvent.ACTION_DOWN, seekBar.getWidth() - 1, seekBar.getHeight() / 2f);
        touch(seekBar, MotionEvent.ACTION_UP, seekBar.getWidth() - 1, seekBar.getHeight() / 2f);
    }

    /** Waits for Glide, which loads on its own threads, to fit the image and size the view to it. */
    static void awaitImage(View view) throws InterruptedException {
        // Waits at most 200 × 20 ms = 4 s, stopping once the width is no longer MATCH_PARENT.
        for (int i = 0; i < 200 && view.getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT; i++) {
            Thread.sleep(20);
            idle();
        }
        // Every test image is 200x100, so the fitted view is twice as wide as tall.
        assertEquals(2 * view.getLayoutParams().height, view.getLayoutParams().width);
    }

    static void idle() {
        // Runs only the tasks due now; delayed posts stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
