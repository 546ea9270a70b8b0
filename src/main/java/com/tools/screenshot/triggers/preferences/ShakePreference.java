/*
 * Wraps the boolean entry under KEY in the given SharedPreferences through BoolPreference, which
 * is constructed with false.
 */
package com.tools.screenshot.triggers.preferences;

import ab.preferences.BoolPreference;

import android.content.SharedPreferences;

public class ShakePreference extends BoolPreference {
    public static final String KEY = "shake_preference";

    public ShakePreference(SharedPreferences preferences) {
        super(preferences, KEY, false);
    }
}
