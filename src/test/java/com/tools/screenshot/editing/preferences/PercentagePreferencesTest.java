/*
 * Checks how the editing preferences turn a seek bar percentage into the value they keep. The two
 * size preferences map the percentage onto integer pixel-style ranges. The two opacity preferences
 * keep a fraction with a lower limit and derive a 0..255 alpha from it. Every preference reads and
 * writes the application's default shared preferences.
 */
package com.tools.screenshot.editing.preferences;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The settings panels' seek bars give 1..100; the preferences store sizes and opacities from them.
 */
@RunWith(RobolectricTestRunner.class)
public class PercentagePreferencesTest {

    /**
     * One default preferences instance is shared by all four preferences in a test, so a brush and
     * a text preference write to the same store under their own keys.
     */
    private final SharedPreferences preferences =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void sizesSpanTheirRangeTruncated() {
        BrushSizePreference brush = new BrushSizePreference(preferences);
        TextSizePreference text = new TextSizePreference(preferences);
        // Each row is percentage, expected brush size and expected text size, checked in that
        // order; for example 1 gives the smallest sizes 4 and 12, and 100 gives the largest, 40
        // and 64.
        int[][] rows = {{1, 4, 12}, {50, 22, 38}, {100, 40, 64}};
        for (int[] row : rows) {
            brush.setFromPercentage(row[0]);
            text.setFromPercentage(row[0]);
            assertEquals(row[1], brush.get());
            assertEquals(row[2], text.get());
        }
    }

    @Test
    public void opacitiesNeverGoBelowATenthAndGiveTheAlphaToDrawWith() {
        BrushOpacityPreference brush = new BrushOpacityPreference(preferences);
        TextOpacityPreference text = new TextOpacityPreference(preferences);
        // Nothing has been written yet, so both opacities read as full and the alpha is 255.
        assertEquals(255, brush.getAlpha());
        assertEquals(255, text.getAlpha());

        brush.setFromPercentage(5);
        text.setFromPercentage(50);

        // The 5% brush is raised to the 0.1 floor, and 0.1 × 255 = 25.5 becomes alpha 26; the 50%
        // text gives 0.5, and 127.5 becomes 128.
        assertEquals(0.1f, brush.get(), 0f);
        assertEquals(26, brush.getAlpha());
        assertEquals(0.5f, text.get(), 0f);
        assertEquals(128, text.getAlpha());
    }
}
