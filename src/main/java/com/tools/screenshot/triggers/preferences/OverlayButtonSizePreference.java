/*
 * Integer entry under KEY, constructed with 30, which is converted to a button size in dp.
 */
package com.tools.screenshot.triggers.preferences;

import ab.preferences.IntPreference;

import android.content.SharedPreferences;
import android.support.annotation.Dimension;
import android.support.annotation.IntRange;

public class OverlayButtonSizePreference extends IntPreference {
    public static final String KEY = "overlay_button_size_preference";

    public OverlayButtonSizePreference(SharedPreferences preferences) {
        super(preferences, KEY, 30);
    }

    @Dimension(unit = Dimension.DP)
    public int getInDp() {
        final int value = get();
        // Maps 0 to 100 linearly onto 24 to 80 dp and truncates. For example, 30 gives 24 + 16.8 =
        // 40.8, which becomes 40 dp.
        return (int) (24.0 + (value / 100.0) * 56.0);
    }

    @Override
    public void set(@IntRange(from = 0, to = 100) Integer value) {
        super.set(value);
    }
}
