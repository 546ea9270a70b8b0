/*
 * Integer entry under KEY, constructed with 100, which is read back as an opacity fraction.
 */
package com.tools.screenshot.triggers.preferences;

import ab.preferences.IntPreference;

import android.content.SharedPreferences;
import android.support.annotation.FloatRange;

public class OverlayButtonOpacityPreference extends IntPreference {
    public static final String KEY = "overlay_button_opacity_preference";

    public OverlayButtonOpacityPreference(SharedPreferences preferences) {
        super(preferences, KEY, 100);
    }

    @FloatRange(from = 0.1, to = 1.0)
    public float getOpacity() {
        final int opacity = get();
        // Maps the stored value linearly onto 0.1 to 1.0: 0 gives 0.1, 50 gives 0.55 and 100 gives
        // 1.0. Values outside 0 to 100 fall outside that range.
        return 0.1f + ((float) opacity / 100) * (1f - 0.1f);
    }
}
