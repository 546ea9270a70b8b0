/*
 * Starts RootStatusCheckerActivity for a result, stores the answer in RootStatusPreference and
 * then finishes with RESULT_OK. Its own caller learns only that setup ended, not the answer.
 * Fields are injected through the setup component before the check starts.
 */
package com.tools.screenshot.setup.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.tools.screenshot.application.ApplicationModule;
import com.tools.screenshot.screenshot.manager.ScreenshotManager;
import com.tools.screenshot.setup.DaggerSetupComponent;
import com.tools.screenshot.setup.RootStatusPreference;

import javax.inject.Inject;

/**
 * Finds out once whether this device can capture the screen and saves the answer, which every
 * screen and the capture service read as the root status.
 */
public class SetupActivity extends AppCompatActivity {

    /**
     * Lets onActivityResult tell the check's result from any other request.
     */
    private static final int RC_CHECK = 1;

    @Inject RootStatusPreference rootStatusPreference;
    @Inject ScreenshotManager screenshotManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerSetupComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .build()
                .inject(this);

        // A non-null saved state means the activity was recreated while the check was already
        // running, so it is not started a second time.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(this, RootStatusCheckerActivity.class), RC_CHECK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_CHECK) {
            // A check that ends without RESULT_OK, or without the extra, stores false.
            rootStatusPreference.set(resultCode == RESULT_OK
                    && data.getBooleanExtra(RootStatusCheckerActivity.EXTRA_CAN_CAPTURE, false));
            // RESULT_OK is reported whatever the stored answer is.
            setResult(RESULT_OK);
            finish();
        }
    }
}
