/*
 * Integer entry under KEY, constructed with 11, whose setter accepts only three levels.
 */
package com.tools.screenshot.triggers.preferences;

import ab.preferences.IntPreference;

import android.content.SharedPreferences;

public class ShakeForcePreference extends IntPreference {
    public static final String KEY = "shake_force_preference";

    public ShakeForcePreference(SharedPreferences preferences) {
        super(preferences, KEY, 11);
    }

    @Override
    public void set(Integer value) {
        // Only 11, 13 and 15 are stored. Any other value throws IllegalArgumentException, and a
        // null Integer throws NullPointerException when it is unboxed for the switch.
        switch (value) {
            case 11:
            case 13:
            case 15:
                super.set(value);
                break;
            default:
                throw new IllegalArgumentException(String.format("illegal shake force=%d", value));
        }
    }
}
