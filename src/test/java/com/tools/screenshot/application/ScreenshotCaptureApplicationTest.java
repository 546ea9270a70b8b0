/*
 * Checks that the application Robolectric creates from the manifest is a
 * ScreenshotCaptureApplication whose premium flag starts false, and that crash reporting is the
 * last tree planted in Timber.
 */
package com.tools.screenshot.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import timber.log.Timber;

@RunWith(RobolectricTestRunner.class)
public class ScreenshotCaptureApplicationTest {

    @Test
    public void startsFromTheManifestAsAUserWhoIsNotPremium() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ScreenshotCaptureApplication);
        ScreenshotCaptureApplication application = (ScreenshotCaptureApplication) RuntimeEnvironment.getApplication();

        assertFalse(application.isPremiumUser);
        // Reads the tree at index treeCount - 1, so with no trees planted this throws rather than
        // failing the assertion.
        assertEquals("CrashlyticsTree", Timber.forest().get(Timber.treeCount() - 1).getClass().getSimpleName());
    }
}
