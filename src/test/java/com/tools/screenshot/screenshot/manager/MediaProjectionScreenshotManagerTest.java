/*
 * Checks how ScreenshotManager reports activity results to its listener. A result under the
 * consent request code reports a start, with true when accepted and false when refused. A result
 * under another request code reports nothing. The manager comes from the Dagger screenshot
 * component with root status stored as true.
 */
package com.tools.screenshot.screenshot.manager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.tools.screenshot.application.ApplicationModule;
import com.tools.screenshot.screenshot.DaggerScreenshotComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaProjectionScreenshotManagerTest {

    @Test
    public void anAcceptedCaptureConsentIsReportedAsStartedOnceARefusalAsNotStarted() {
        Application app = RuntimeEnvironment.getApplication();
        // Root status is stored as true before the component is built.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("root_status_pref", true).commit();
        ScreenshotManager manager = DaggerScreenshotComponent.builder().applicationModule(new ApplicationModule(app))
                .build().screenshotManager();
        // Collects each onStart flag in call order.
        final List<Boolean> starts = new ArrayList<>();
        manager.setListener(new ScreenshotManager.Listener() {
            @Override
            public void onStart(boolean startedExplicitly) {
                starts.add(startedExplicitly);
            }

            @Override
            public void onStop(boolean stoppedExplicitly) {
            }
        });

        // 21231 is the request code the consent result is handled under; OK reports true, and a
        // cancel then reports false.
        manager.handleActivityResult(21231, Activity.RESULT_OK, new Intent());
        manager.handleActivityResult(21231, Activity.RESULT_CANCELED, null);
        // the overlay permission screen's result, forwarded by the Triggers screen
        manager.handleActivityResult(1, Activity.RESULT_CANCELED, null);

        // Exactly two starts and in that order, so the third result added nothing.
        assertEquals(Arrays.asList(true, false), starts);
    }
}
