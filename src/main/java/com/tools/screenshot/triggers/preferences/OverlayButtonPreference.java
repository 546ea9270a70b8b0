/*
 * Wraps the boolean entry under KEY in the given SharedPreferences through BoolPreference, which
 * is constructed with true.
 */
package com.tools.screenshot.triggers.preferences;

import ab.preferences.BoolPreference;

import android.content.SharedPreferences;

public class OverlayButtonPreference extends BoolPreference {
    public static final String KEY = "overlay_button_preference";

    public OverlayButtonPreference(SharedPreferences preferences) {
        super(preferences, KEY, true);
    }
}
