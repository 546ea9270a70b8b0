/*
 * Wraps the boolean entry under KEY in the given SharedPreferences through BoolPreference, which
 * is constructed with true.
 */
package com.tools.screenshot.triggers.preferences;

import ab.preferences.BoolPreference;

import android.content.SharedPreferences;

public class ButtonsComboPreference extends BoolPreference {
    public static final String KEY = "buttons_combo_preference";

    public ButtonsComboPreference(SharedPreferences preferences) {
        super(preferences, KEY, true);
    }
}
