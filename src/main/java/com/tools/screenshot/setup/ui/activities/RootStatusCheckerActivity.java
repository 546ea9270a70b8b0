/*
 * Acts as a check started for a result. onCreate injects its fields through the setup component,
 * then either answers true at once on Lollipop and above or runs a root test capture on a
 * background thread. The answer comes back to the main thread through runOnUiThread, and
 * finishWith sets RESULT_OK with the boolean extra and finishes.
 */
package com.tools.screenshot.setup.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.tools.screenshot.application.ApplicationModule;
import com.tools.screenshot.domainmodel.Image;
import com.tools.screenshot.screenshot.screenshoter.MediaProjectionScreenshoter;
import com.tools.screenshot.screenshot.screenshoter.RootedDevicedScreenshoter;
import com.tools.screenshot.settings.ImageGenerator;
import com.tools.screenshot.settings.annotations.ImageFormat;
import com.tools.screenshot.setup.DaggerSetupComponent;
import com.tools.screenshot.utils.VersionUtils;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Answers whether this device can capture: screen capture exists from Lollipop on; below it a
 * test capture through the root shell must write an image.
 */
public class RootStatusCheckerActivity extends AppCompatActivity {

    /**
     * Package-private so SetupActivity reads the answer under the same key.
     */
    static final String EXTRA_CAN_CAPTURE = "EXTRA_CAN_CAPTURE";

    @Inject ImageGenerator imageGenerator;
    @Inject RootedDevicedScreenshoter rootedDevicedScreenshoter;
    @Inject MediaProjectionScreenshoter mediaProjectionScreenshoter;
    @ImageFormat
    @Inject String[] imageFormats;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerSetupComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .build()
                .inject(this);

        // No capture is tried on Lollipop and above; the answer is always true there.
        if (VersionUtils.isLollipopOrAbove()) {
            finishWith(true);
        } else {
            // The test capture runs on a plain thread so the main thread is not held while it
            // waits; finishing happens back on the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final boolean canCapture = captureWithRoot();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finishWith(canCapture);
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * The test image is deleted again; without a root shell the capture throws.
     */
    private boolean captureWithRoot() {
        try {
            // The target path comes from ImageGenerator, so the test image is written where a real
            // capture would go.
            Image image = rootedDevicedScreenshoter.takeScreenshotSynchronously(imageGenerator.generateImage().getAbsolutePath());
            // An empty file counts as failure; the length is read before the delete removes the
            // file.
            boolean written = image.length() > 0;
            image.delete();
            return written;
        } catch (Exception e) {
            // Any exception means no root capture, so the check answers false instead of crashing.
            Timber.d(e, "no root capture");
            return false;
        }
    }

    private void finishWith(boolean canCapture) {
        // RESULT_OK is set even when the answer is false; the caller reads the extra for the real
        // result.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_CAN_CAPTURE, canCapture));
        finish();
    }
}
