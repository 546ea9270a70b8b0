/*
 * Wraps the boolean entry under KEY in the given SharedPreferences through BoolPreference, which
 * is constructed with true.
 */
package com.tools.screenshot.triggers.preferences;

import ab.preferences.BoolPreference;

import android.content.SharedPreferences;

public class NotificationPreference extends BoolPreference {
    public static final String KEY = "notification_preference";

    public NotificationPreference(SharedPreferences preferences) {
        super(preferences, KEY, true);
    }
}
