/*
 * Boolean entry stored under the literal key save_silently_preference, constructed with false. No
 * KEY constant is exposed.
 */
package com.tools.screenshot.triggers.preferences;

import ab.preferences.BoolPreference;

import android.content.SharedPreferences;

public class SaveSilentlyPreference extends BoolPreference {
    public SaveSilentlyPreference(SharedPreferences preferences) {
        super(preferences, "save_silently_preference", false);
    }
}
